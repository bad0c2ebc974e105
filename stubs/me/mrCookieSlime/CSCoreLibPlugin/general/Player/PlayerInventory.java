// Stand-in of CS-CoreLib's PlayerInventory helper (no registry serves CS-CoreLib).
package me.mrCookieSlime.CSCoreLibPlugin.general.Player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInventory {
    /** Takes that many items of the item's material from the player's slots, first slots first. */
    public static void removeItem(Player p, ItemStack item, int amount) {
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length && amount > 0; i++) {
            if (contents[i] == null || contents[i].getType() != item.getType())
                continue;
            int taken = Math.min(amount, contents[i].getAmount());
            amount -= taken;
            contents[i].setAmount(contents[i].getAmount() - taken);
            if (contents[i].getAmount() == 0)
                p.getInventory().setItem(i, null);
        }
    }
}
