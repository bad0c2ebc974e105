/*
 * Holds the plug-in's item templates as static ItemStacks, each built once with CSCoreLib's
 * CustomItem from a material, a colour-coded name and lore lines.
 */
package me.lanronex.advancedelectricity;

import me.mrCookieSlime.CSCoreLibPlugin.general.Inventory.Item.CustomItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Items {
	public static final ItemStack ARCHWING = new CustomItem(Material.ELYTRA, "&bArchwing", "",
			"&7Glide, sneak to boost, let go for a turbo");
	/**
	 * Its last lore line is display text that reads 0 / 50 J; nothing here changes it.
	 */
	public static final ItemStack ELECTRIC_ARCHWING = new CustomItem(Material.ELYTRA, "&bElectric Archwing", "",
			"&7Turbo and launch spend its energy", "", "&8\u21E8 &e\u26A1 &70 / 50 J");
	public static final ItemStack ARCHWING_CONTROLLER = new CustomItem(Material.STICK, "&6Archwing Controller", "",
			"&7Right click: arrows, left click: fire charges");
}
