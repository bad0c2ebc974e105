/*
 * Drives the archwing items with events and scheduler ticks on the started server and checks what
 * the plug-in does: weapon volleys fired by clicks, boost and turbo while gliding, and the charged
 * launch from the ground. Each test wears a charged chestplate with the controller in hand and
 * sets ground or gliding. It then reads velocity, entities, inventory, energy, elytra damage or
 * Steve's last received line.
 */
package me.lanronex.advancedelectricity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.mrCookieSlime.Slimefun.api.energy.ItemEnergy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ArchwingTest extends StartedPlugin {
	private static final String NOT_ENOUGH_ENERGY = "title: §cNot enough energy!";

	@Test
	void weaponsFireFiveVolleysOfTwoAndTakeTheItems() {
		wear(Items.ARCHWING, 0);
		glide();
		steve.getInventory().addItem(new ItemStack(Material.ARROW, 8));
		steve.getInventory().addItem(new ItemStack(Material.FIRE_CHARGE, 10));
		click(Action.RIGHT_CLICK_AIR);
		click(Action.LEFT_CLICK_AIR);
		// Both clicks take their whole stacks before any tick runs.
		assertTrue(holds(Material.ARROW, 0) && holds(Material.FIRE_CHARGE, 0));
		tick(2);
		assertEquals(2, live(EntityType.ARROW));
		tick(7);
		// Two arrows after two ticks and all ten by tick nine: five volleys of two.
		assertEquals(10, live(EntityType.ARROW));
		assertEquals(10, live(EntityType.SMALL_FIREBALL));
		// No projectile is left after 69 ticks in all.
		tick(60);
		assertEquals(0, steve.getWorld().getEntities().size());
	}

	@Test
	void weaponsWithTooFewItemsFireNothing() {
		wear(Items.ARCHWING, 0);
		glide();
		steve.getInventory().addItem(new ItemStack(Material.ARROW, 7));
		// Seven arrows are too few: nothing fires and all seven stay.
		click(Action.RIGHT_CLICK_AIR);
		tick(9);
		assertEquals(0, live(EntityType.ARROW));
		assertTrue(holds(Material.ARROW, 7));
	}

	@Test
	void electricWeaponsSpendEnergyAndNeedEnough() {
		wear(Items.ELECTRIC_ARCHWING, 4);
		glide();
		steve.getInventory().addItem(new ItemStack(Material.ARROW, 4));
		steve.getInventory().addItem(new ItemStack(Material.FIRE_CHARGE, 4));
		click(Action.RIGHT_CLICK_AIR);
		// The right click took 2 of the 4 J, and the 2 J left are too few for the fire charges.
		assertEquals(2, ItemEnergy.getStoredEnergy(steve.getInventory().getChestplate()));
		click(Action.LEFT_CLICK_AIR);
		assertEquals(NOT_ENOUGH_ENERGY, lastReceived(steve.getReceived()));
		tick(9);
		assertEquals(10, live(EntityType.ARROW));
		assertEquals(0, live(EntityType.DRAGON_FIREBALL));
		assertTrue(holds(Material.ARROW, 0) && holds(Material.FIRE_CHARGE, 4));
	}

	@Test
	void boostFollowsTheFacingWhileGlidingAndSneaking() {
		wear(Items.ARCHWING, 0);
		glide();
		steve.teleport(new Location(steve.getWorld(), 0, 80, 0, 90, -30));
		sneak(true);
		server.getPluginManager().callEvent(new PlayerMoveEvent(steve));
		// Yaw 90 and pitch -30 face about (-0.87, 0.5, 0), so the boost is about (-1.30, 0.75, 0).
		// The expected value goes through getDirection because assertVelocity compares exact text.
		assertVelocity(steve.getLocation().getDirection().multiply(1.5));
	}

	@Test
	void turboMultipliesTheVelocityAndWearsTheElytra() {
		wear(Items.ARCHWING, 0);
		glide();
		sneak(true);
		// Set while sneaking, so letting go doubles it and costs the elytra 20 damage.
		steve.setVelocity(new Vector(1, 0, 0));
		sneak(false);
		assertVelocity(new Vector(2, 0, 0));
		assertEquals(20, damage());

		ItemStack elytra = steve.getInventory().getChestplate();
		ItemMeta meta = elytra.getItemMeta();
		((org.bukkit.inventory.meta.Damageable) meta).setDamage(421);
		elytra.setItemMeta(meta);
		sneak(true);
		sneak(false);
		assertVelocity(new Vector(2, 0, 0));
		assertEquals(421, damage());
		assertEquals("sound: BLOCK_ANVIL_BREAK", lastReceived(steve.getReceived()));
	}

	@Test
	void electricTurboSpendsEnergy() {
		wear(Items.ELECTRIC_ARCHWING, 2);
		glide();
		steve.setVelocity(new Vector(1, 0, 0));
		sneak(true);
		sneak(false);
		// The electric turbo multiplies by 2.5; the second one lacks energy and changes nothing.
		assertVelocity(new Vector(2.5, 0, 0));
		sneak(true);
		sneak(false);
		assertVelocity(new Vector(2.5, 0, 0));
		assertEquals(NOT_ENOUGH_ENERGY, lastReceived(steve.getReceived()));
	}

	@Test
	void chargedLaunchFromTheGroundThenGlides() {
		wear(Items.ARCHWING, 0);
		sneak(true);
		tick(25);
		sneak(false);
		// Steve faces south from joining, so the launch goes along +z.
		assertVelocity(new Vector(0, 1, 3));
		tick(9);
		assertFalse(steve.isGliding());
		tick(1);
		// Gliding begins on the tenth tick after the launch.
		assertTrue(steve.isGliding());
	}

	@Test
	void shortChargeIsCancelled() {
		wear(Items.ARCHWING, 0);
		sneak(true);
		tick(19);
		sneak(false);
		tick(10);
		// Both spellings of the cancel title must have arrived, in any order.
		assertTrue(steve.getReceived().containsAll(Arrays.asList("title: §4Canceled", "title: §4Cancelled")));
		assertVelocity(new Vector(0, 0, 0));
		assertFalse(steve.isGliding());
	}

	@Test
	void chargeLetGoAwayFromTheControllerIsDropped() {
		wear(Items.ARCHWING, 0);
		sneak(true);
		tick(25);
		steve.getInventory().setItemInMainHand(new ItemStack(Material.ARROW));
		sneak(false);
		steve.getInventory().setItemInMainHand(Items.ARCHWING_CONTROLLER.clone());
		// Sneaking again does not resume the charge that was let go while the arrow was held.
		sneak(true);
		assertVelocity(new Vector(0, 0, 0));
	}

	@Test
	void electricLaunchSpendsTheTiersEnergyAndNeedsMoreThanFour() {
		wear(Items.ELECTRIC_ARCHWING, 10);
		sneak(true);
		tick(45);
		sneak(false);
		assertVelocity(new Vector(0, 2, 3));
		// 45 ticks launch at (0, 2, 3) and spend 2 of the 10 J.
		assertEquals(8, ItemEnergy.getStoredEnergy(steve.getInventory().getChestplate()));
		tick(1);

		steve.setVelocity(new Vector(0, 0, 0));
		// Leaves exactly 4 J, which is not enough for another launch.
		steve.getInventory().setChestplate(ItemEnergy.chargeItem(steve.getInventory().getChestplate(), -4));
		sneak(true);
		tick(25);
		assertEquals(NOT_ENOUGH_ENERGY, lastReceived(steve.getReceived()));
		sneak(false);
		assertVelocity(new Vector(0, 0, 0));
	}

	private void click(Action action) {
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, action));
	}

	private int damage() {
		return ((org.bukkit.inventory.meta.Damageable) steve.getInventory().getChestplate().getItemMeta()).getDamage();
	}

	private void assertVelocity(Vector expected) {
		assertEquals(expected.toString(), steve.getVelocity().toString());
	}
}
