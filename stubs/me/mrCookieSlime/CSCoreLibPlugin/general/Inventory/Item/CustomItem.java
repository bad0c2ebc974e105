// Stand-in of CS-CoreLib's CustomItem (no registry serves CS-CoreLib): an item with a name and lore, & colour codes.
package me.mrCookieSlime.CSCoreLibPlugin.general.Inventory.Item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItem extends ItemStack {
    public CustomItem(Material type, String name, String... lore) {
        super(type);
        ItemMeta meta = getItemMeta();
        meta.setDisplayName(colour(name));
        List<String> lines = new ArrayList<>();
        for (String line : lore)
            lines.add(colour(line));
        meta.setLore(lines);
        setItemMeta(meta);
    }

    private static String colour(String text) {
        return text.replaceAll("&([0-9a-fk-or])", "\u00A7$1");
    }
}
