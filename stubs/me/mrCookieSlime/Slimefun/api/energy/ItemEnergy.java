// Stand-in of Slimefun's ItemEnergy (no registry serves Slimefun): an item's charge stands in a line of its lore,
// "§8⇨ §e⚡ §7<stored> / <capacity> J".
package me.mrCookieSlime.Slimefun.api.energy;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemEnergy {
    private static final String CHARGE_LINE = "\u00A78\u21E8 \u00A7e\u26A1 \u00A77";

    public static float getStoredEnergy(ItemStack item) {
        List<String> lore = item.getItemMeta().getLore();
        if (lore != null)
            for (String line : lore)
                if (line.startsWith(CHARGE_LINE))
                    return readCharge(line)[0];
        return 0;
    }

    /** Adds the charge (takes it, when negative), kept between 0 and the capacity, and returns the item. */
    public static ItemStack chargeItem(ItemStack item, float charge) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        for (int i = 0; lore != null && i < lore.size(); i++) {
            if (lore.get(i).startsWith(CHARGE_LINE)) {
                float[] stored = readCharge(lore.get(i));
                float now = Math.max(0, Math.min(stored[1], stored[0] + charge));
                lore.set(i, CHARGE_LINE + format(now) + " / " + format(stored[1]) + " J");
                meta.setLore(lore);
                item.setItemMeta(meta);
            }
        }
        return item;
    }

    private static float[] readCharge(String line) {
        String[] parts = line.substring(CHARGE_LINE.length()).replace(" J", "").split(" / ");
        return new float[] { Float.parseFloat(parts[0]), Float.parseFloat(parts[1]) };
    }

    private static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
