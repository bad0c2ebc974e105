// Stand-in of Bukkit's Damageable item meta.
package org.bukkit.inventory.meta;

/**
 * Lacks hasDamage, unlike Bukkit's.
 */
public interface Damageable {
    int getDamage();

    void setDamage(int damage);
}
