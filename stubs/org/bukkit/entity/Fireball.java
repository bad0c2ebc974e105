// Stand-in of Bukkit's Fireball (small fireballs and dragon fireballs alike).
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Entity {
    private boolean incendiary = true;

    public Fireball(EntityType type, Location location) {
        super(type, location);
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }
}
