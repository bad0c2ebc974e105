// Stand-in of Bukkit's PlayerInventory: 36 slots, the first one held in the main hand, and the chestplate.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack chestplate;

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack item) {
        chestplate = item;
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0, unlike Bukkit's held slot.
        return contents[0];
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Puts the items on a stack of their material, or else in the first empty slot. */
    public void addItem(ItemStack item) {
        for (ItemStack stack : contents)
            if (stack != null && stack.getType() == item.getType()) {
                // Stacks grow without limit here, unlike Bukkit.
                stack.setAmount(stack.getAmount() + item.getAmount());
                return;
            }
        for (int i = 0; i < contents.length; i++)
            if (contents[i] == null) {
                contents[i] = item.clone();
                return;
            }
    }

    /** Whether the slots hold at least that many items of the material, all stacks together. */
    public boolean contains(Material material, int amount) {
        int count = 0;
        for (ItemStack item : contents)
            if (item != null && item.getType() == material)
                count += item.getAmount();
        return count >= amount;
    }
}
