// Stand-in of Bukkit's Particle: the particles that the plug-in spawns.
package org.bukkit;

public enum Particle {
    FIREWORKS_SPARK, FLAME, LAVA
}
