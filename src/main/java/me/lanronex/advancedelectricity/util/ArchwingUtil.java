/*
 * Turns on gliding for the player through the server scheduler, on the main thread, 10 ticks
 * later.
 */
package me.lanronex.advancedelectricity.util;

import me.lanronex.advancedelectricity.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ArchwingUtil {
    public static void setGlide(final Player p) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
            public void run() {
                p.setGliding(true);
            }
        }, 10L);
    }
}
