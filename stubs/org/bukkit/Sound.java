// Stand-in of Bukkit's Sound: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_BREAK, BLOCK_DISPENSER_FAIL, BLOCK_NOTE_BLOCK_HARP, ENTITY_BLAZE_SHOOT, ENTITY_ENDER_DRAGON_FLAP,
    ENTITY_FIREWORK_ROCKET_LAUNCH, ENTITY_SKELETON_SHOOT
}
