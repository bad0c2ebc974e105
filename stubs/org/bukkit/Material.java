// Stand-in of Bukkit's Material: the materials that the plug-in names.
package org.bukkit;

public enum Material {
    ARROW, FIRE_CHARGE, ELYTRA(432), STICK;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
