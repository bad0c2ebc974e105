/*
 * Gives a player gliding in the Archwing chestplate two actions: holding sneak drives them along
 * their view direction, and clicking the air while holding the Archwing controller fires five
 * volleys of paired projectiles. Both handlers check gliding first, then the chestplate; firing
 * also needs the controller in the main hand. The plugin instance kept in a static field schedules
 * the volleys and their cleanup.
 */
package me.lanronex.advancedelectricity;

import me.mrCookieSlime.CSCoreLibPlugin.general.Player.PlayerInventory;
import me.mrCookieSlime.Slimefun.Setup.SlimefunManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ArchwingListener implements Listener {
	/**
	 * Set by the constructor and read by the scheduled tasks in onUse; each new instance
	 * overwrites it for all instances.
	 */
	static Main pl;

	public ArchwingListener(Main plugin) {
		pl = plugin;
		// Registering here means that creating the object is enough to start receiving move and
		// interact events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (!p.isGliding())
			return;
		ItemStack archwingslot = p.getInventory().getChestplate();
		if (!SlimefunManager.isItemSimiliar(archwingslot, Items.ARCHWING, false))
			return;
		if (!p.isSneaking())
			return;
		// Replaces the current velocity rather than adding to it: the unit look direction times
		// archwing-boost, so a boost of 2.0 gives 2 blocks per tick. This runs on every move event
		// while sneaking.
		p.setVelocity(p.getLocation().getDirection().normalize().multiply(Main.config.getDouble("archwing-boost")));
		// Spawns 30 lava particles, spread 0.2 on x and z around the feet, marking each boost.
		p.getLocation().getWorld().spawnParticle(Particle.LAVA, p.getLocation(), 30, .2F, 0, .2F, 0);
	}

	@EventHandler
	public void onUse(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (!p.isGliding())
			return;
		ItemStack archwingslot = p.getInventory().getChestplate();
		if (!SlimefunManager.isItemSimiliar(archwingslot, Items.ARCHWING, false))
			return;
		ItemStack archwingcontrol = p.getInventory().getItemInMainHand();
		if (!SlimefunManager.isItemSimiliar(archwingcontrol, Items.ARCHWING_CONTROLLER, false))
			return;
		// Right-clicking air fires arrows. It needs at least 10 arrows in total across the
		// inventory, as counted by contains(Material, int).
		if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			if (!p.getInventory().contains(Material.ARROW, 10))
				return;
			// Runs at once and then every 2 ticks; t counts volleys and the task cancels itself
			// after the fifth, so 10 arrows leave over ticks 0 to 8.
			new BukkitRunnable() {
				double t = 0;

				public void run() {
					// Yaw in degrees is divided by 60 and used as radians; for yaw 90 the angle is
					// 1.5, giving offsets of about 0.07 on x and 1.0 on z, with the two spawn
					// points mirrored through the player.
					float angle = p.getEyeLocation().getYaw() / 60;
					Location loc1 = p.getLocation().add(Math.cos(angle), 0, Math.sin(angle));
					Location loc2 = p.getLocation().subtract(Math.cos(angle), 0, Math.sin(angle));
					Vector looking = p.getEyeLocation().getDirection();
					Arrow arrow1 = (Arrow) p.getWorld().spawnEntity(loc1, EntityType.ARROW);
					// multiply changes looking in place and returns it, so with a factor of 1 both
					// arrows start along the unchanged look direction before the tripling below.
					arrow1.setVelocity(looking.multiply(1));
					arrow1.setVelocity(arrow1.getVelocity().multiply(3));
					arrow1.setGlowing(true);
					Arrow arrow2 = (Arrow) p.getWorld().spawnEntity(loc2, EntityType.ARROW);
					arrow2.setVelocity(looking.multiply(1));
					arrow2.setVelocity(arrow2.getVelocity().multiply(3));
					arrow2.setGlowing(true);
					p.getWorld().playSound(p.getLocation(), Sound.ENTITY_SKELETON_SHOOT, 1.0F, 2.0F);
					// Each pair is removed 60 ticks after it spawns, whether or not it has hit
					// anything.
					Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
						public void run() {
							arrow1.remove();
							arrow2.remove();
						}
					}, 60L);
					t++;
					if (t >= 5)
						this.cancel();
				}
			}.runTaskTimer(pl, 0, 2);
			// Ammunition is taken once, while the click is handled, before the scheduled volleys
			// fire.
			PlayerInventory.removeItem(p, new ItemStack(Material.ARROW), 10);
		}
		// Left-clicking air mirrors the arrow path with small fireballs and 10 fire charges;
		// setIsIncendiary(false) stops them from starting fires.
		if (e.getAction() == Action.LEFT_CLICK_AIR) {
			if (!p.getInventory().contains(Material.FIRE_CHARGE, 10))
				return;
			new BukkitRunnable() {
				double t = 0;

				public void run() {
					float angle = p.getEyeLocation().getYaw() / 60;
					Location loc1 = p.getLocation().add(Math.cos(angle), 0, Math.sin(angle));
					Location loc2 = p.getLocation().subtract(Math.cos(angle), 0, Math.sin(angle));
					Vector looking = p.getEyeLocation().getDirection();
					Fireball fire1 = (Fireball) p.getWorld().spawnEntity(loc1, EntityType.SMALL_FIREBALL);
					fire1.setVelocity(looking.multiply(1));
					fire1.setVelocity(fire1.getVelocity().multiply(3));
					fire1.setIsIncendiary(false);
					Fireball fire2 = (Fireball) p.getWorld().spawnEntity(loc2, EntityType.SMALL_FIREBALL);
					fire2.setVelocity(looking.multiply(1));
					fire2.setVelocity(fire2.getVelocity().multiply(3));
					fire2.setIsIncendiary(false);
					p.getWorld().playSound(p.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.0F, 2.0F);
					Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
						public void run() {
							fire1.remove();
							fire2.remove();
						}
					}, 60L);
					t++;
					if (t >= 5)
						this.cancel();
				}
			}.runTaskTimer(pl, 0, 2);
			PlayerInventory.removeItem(p, new ItemStack(Material.FIRE_CHARGE), 10);
		}
	}
}
