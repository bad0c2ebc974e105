// Stand-in of Bukkit's EntityType: the kinds of entity that the plug-in spawns, and the player.
package org.bukkit.entity;

public enum EntityType {
    ARROW, SMALL_FIREBALL, DRAGON_FIREBALL, PLAYER
}
