// Stand-in of Bukkit's Entity: where it is, where it moves, and whether it is still there.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean glowing, dead;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    /**
     * Only stored here: nothing moves the entity by it, unlike Bukkit, whose server applies
     * velocity each tick.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
    }
}
