/*
 * Charges and fires a launch for a player wearing the archwing chestplate and holding its
 * controller. Each sneak toggle starts a per-tick task that counts ticks into the shared
 * chargeTime map while the player stays sneaking on the ground, playing a rising note, drawing
 * sparks and showing a progress bar. The same handler then reads the map: on the release toggle it
 * holds the accumulated count, which picks the upward speed of the launch before the count is
 * cleared and gliding is turned on.
 */
package me.lanronex.advancedelectricity.archwing;

import static me.lanronex.advancedelectricity.util.ArchwingUtil.setGlide;

import java.util.HashMap;

import me.mrCookieSlime.Slimefun.Setup.SlimefunManager;
import me.lanronex.advancedelectricity.Items;
import me.lanronex.advancedelectricity.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Launch implements Listener {
    /**
     * Set by the constructor and used as the owner of the scheduled charge task.
     */
    static Main pl;

    public Launch(Main plugin) {
        pl = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * 用Hashmap来存某人的蓄力时间
     * 蓄力时间*0.05=实际蓄力秒数
     */
    public static HashMap<Player, Integer> chargeTime = new HashMap<>();

    @EventHandler(ignoreCancelled = true)
    public void onSneak(PlayerToggleSneakEvent e) {
        Player p = e.getPlayer();
        // When this config switch is off, sneaking does nothing and any stored charge is left
        // untouched.
        if (!Main.config.getBoolean("archwing-shift-launch")) {
            return;
        }
        ItemStack archwingslot = p.getInventory().getChestplate();
        // Taking off the chestplate or switching the held item discards any charge gathered so
        // far, so the next release does not launch.
        if (!SlimefunManager.isItemSimiliar(archwingslot, Items.ARCHWING, false)) {
            chargeTime.remove(p);
            return;
        }
        ItemStack archwingcontrol = p.getInventory().getItemInMainHand();
        if (!SlimefunManager.isItemSimiliar(archwingcontrol, Items.ARCHWING_CONTROLLER, false)) {
            chargeTime.remove(p);
            return;
        }
        // The task runs every tick starting from the next one, so it has counted nothing yet when
        // the check below runs in this same call.
        new BukkitRunnable() {
            float pitch = 0.6F;

            public void run() {
                if (p.isSneaking()) {
                    // In the air the tick is skipped without cancelling, so counting resumes after
                    // landing as long as the player keeps sneaking.
                    if (!p.isOnGround()) {
                        return;
                    }
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 1f, pitch);
                    // Yaw divided by 60 is used as radians, which places the two sparks one block
                    // away on opposite sides of the player, 0.3 above the feet.
                    float angle = p.getEyeLocation().getYaw() / 60.0f;
                    Location loc1 = p.getLocation().add(Math.cos(angle), 0.0, Math.sin(angle));
                    Location loc2 = p.getLocation().subtract(Math.cos(angle), 0.0, Math.sin(angle));
                    loc1.setY(loc1.getY() + 0.3);
                    loc2.setY(loc2.getY() + 0.3);
                    p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK,
                            loc1.getX(), loc1.getY(), loc1.getZ(),
                            1, 0, 0, 0, 0.1);
                    p.getWorld().spawnParticle(Particle.FIREWORKS_SPARK,
                            loc2.getX(), loc2.getY(), loc2.getZ(),
                            1, 0, 0, 0, 0.1);
                    if (chargeTime.containsKey(p)) {
                        chargeTime.put(p, chargeTime.get(p) + 1);
                        // The bar is updated once per full second: a count of 20 shows two green
                        // segments, 40 shows three, 60 shows four, and 80 and 100 both show five.
                        if (chargeTime.get(p) % 20 == 0 && chargeTime.get(p) >= 20) {
                            if (chargeTime.get(p) < 40) {
                                p.sendTitle("", ChatColor.GREEN + "||" + ChatColor.RED + "||||");
                            } else if (chargeTime.get(p) < 60) {
                                p.sendTitle("", ChatColor.GREEN + "|||" + ChatColor.RED + "|||");
                            } else if (chargeTime.get(p) < 80) {
                                p.sendTitle("", ChatColor.GREEN + "||||" + ChatColor.RED + "||");
                            } else if (chargeTime.get(p) <= 100) {
                                p.sendTitle("", ChatColor.GREEN + "|||||" + ChatColor.RED + "|");
                            }
                        }
                    } else {
                        chargeTime.put(p, 1);
                        p.sendTitle("", ChatColor.GREEN + "|" + ChatColor.RED + "|||||");
                    }
                    // Pitch starts at 0.6 and rises by 0.01 per tick, so it passes 1.6 after about
                    // 100 ticks; charging then stops near a count of 100 and the full bar is
                    // shown.
                    pitch += 0.01;
                    if (pitch > 1.6) {
                        cancel();
                        p.sendTitle("", ChatColor.GREEN + "||||||");
                    }
                } else {
                    cancel();
                }
            }
        }.runTaskTimer(pl, 0, 1);
        // On the release toggle the count is read here. Under 20 ticks (one second), the charge is
        // dropped with a cancel message. For example, a count of 45 falls in the 40 to 59 band and
        // gives an upward speed of 2.
        if (chargeTime.containsKey(p)) {
            if (chargeTime.get(p) < 20) {
                chargeTime.remove(p);
                p.sendTitle("", ChatColor.DARK_RED + "Canceled");
            } else if (chargeTime.get(p) < 40) {
                // The look direction is tripled and then Y is overwritten with the band's value,
                // so only the horizontal part of where the player looks sets the forward push.
                p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(1));
                p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10, 0.8F);
                chargeTime.remove(p);
                setGlide(p);
            } else if (chargeTime.get(p) < 60) {
                p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(2));
                p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10, 0.8F);
                chargeTime.remove(p);
                setGlide(p);
            } else if (chargeTime.get(p) < 80) {
                p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(3));
                p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10, 0.8F);
                chargeTime.remove(p);
                setGlide(p);
            } else if (chargeTime.get(p) <= 120) {
                p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(4));
                p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10, 0.8F);
                chargeTime.remove(p);
                setGlide(p);
            } else {
                p.setVelocity(p.getEyeLocation().getDirection().multiply(3).setY(5));
                p.playSound(p.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_LAUNCH, 10, 0.8F);
                chargeTime.remove(p);
                setGlide(p);
            }
        }
    }
}
