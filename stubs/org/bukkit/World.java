// Stand-in of Bukkit's World: it keeps the entities spawned in it until they are removed; its sounds reach the
// players in it; particles are only drawn by a client, so they are dropped here.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ARROW ? new Arrow(location) : new Fireball(type, location);
        entities.add(entity);
        return entity;
    }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX,
            double offsetY, double offsetZ, double extra) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player player : Bukkit.getServer().getOnlinePlayers())
            if (player.getWorld() == this)
                player.playSound(location, sound, volume, pitch);
    }
}
