/*
 * Each test gets a fresh server started from plugin.yml in a JUnit temporary folder, with Steve
 * joined, plus short helpers that act for him or read his state.
 */
package me.lanronex.advancedelectricity;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the stand-in server starts it from plugin.yml, with Steve online on the ground. */
abstract class StartedPlugin {
	/**
	 * JUnit gives every test a new empty folder, so config.yml and other plug-in data never carry
	 * over between tests.
	 */
	@TempDir
	File plugins;
	Server server;
	Player steve;

	@BeforeEach
	void start() throws Exception {
		server = Server.start(plugins);
		steve = server.join("Steve");
	}

	File configFile() {
		return new File(plugins, "AdvancedElectricity/config.yml");
	}

	String lastReceived(List<String> received) {
		return received.get(received.size() - 1);
	}

	void wear(ItemStack chestplate, float charge) {
		// Clones the item so the shared Items constants are not changed, then puts the controller
		// in the main hand.
		steve.getInventory().setChestplate(me.mrCookieSlime.Slimefun.api.energy.ItemEnergy.chargeItem(chestplate.clone(), charge));
		steve.getInventory().setItemInMainHand(Items.ARCHWING_CONTROLLER.clone());
	}

	void glide() {
		steve.setOnGround(false);
		steve.setGliding(true);
	}

	void sneak(boolean sneaking) {
		server.toggleSneak(steve, sneaking);
	}

	void tick(int ticks) {
		server.getScheduler().tick(ticks);
	}

	long live(EntityType type) {
		return steve.getWorld().getEntities().stream().map(Entity::getType).filter(type::equals).count();
	}

	boolean holds(Material material, int amount) {
		// True only for exactly that amount: at least amount and not amount + 1.
		return steve.getInventory().contains(material, amount) && !steve.getInventory().contains(material, amount + 1);
	}
}
