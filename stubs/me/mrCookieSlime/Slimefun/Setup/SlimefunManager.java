// Stand-in of Slimefun's SlimefunManager (no registry serves Slimefun).
package me.mrCookieSlime.Slimefun.Setup;

import java.util.Objects;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SlimefunManager {
    /** Same material and display name, and the same lore when lore is true. */
    public static boolean isItemSimiliar(ItemStack item, ItemStack sfItem, boolean lore) {
        if (item == null || sfItem == null || item.getType() != sfItem.getType())
            return false;
        ItemMeta meta = item.getItemMeta(), sfMeta = sfItem.getItemMeta();
        return Objects.equals(meta.getDisplayName(), sfMeta.getDisplayName())
                && (!lore || Objects.equals(meta.getLore(), sfMeta.getLore()));
    }
}
