/*
 * Fluent wrapper around one ItemStack. Each modifier changes the wrapped stack in place and
 * returns this, and get returns that same instance. Meta edits follow a fetch, change, set-back
 * sequence, because edits to the fetched ItemMeta only reach the stack once setItemMeta is called.
 */
package eu.j3h;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

public class IS {

	ItemStack is;

	public IS(Material mat) {
		is = new ItemStack(mat);
	}

	public IS(Material mat, int data) {
		is = new ItemStack(mat, 1, (short) data);
	}

	/**
	 * Wraps the given stack directly, so a caller that must keep its original passes a clone.
	 */
	public IS(ItemStack is) {
		this.is = is;
	}

	public IS amount(int amount) {
		is.setAmount(amount);
		return this;
	}

	@SuppressWarnings("deprecation")
	public IS data(short durability) {
		is.setDurability(durability);
		return this;
	}
	
	public IS rename(String name) {
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(name);
		is.setItemMeta(meta);
		return this;
	}
	
	public IS enchant(Enchantment ench, int lvl) {
		is.addUnsafeEnchantment(ench, lvl);
		return this;
	}
	
	@SuppressWarnings("deprecation")
	public IS effect(PotionEffect effect) {
		// The stack's meta must be a PotionMeta, otherwise the cast throws ClassCastException.
		PotionMeta m = (PotionMeta) is.getItemMeta();
		m.addCustomEffect(effect, false);
		is.setItemMeta(m);
		return this;
	}
	
	public IS dye(Color color) {
		LeatherArmorMeta m = (LeatherArmorMeta) is.getItemMeta();
		m.setColor(color);
		is.setItemMeta(m);
		return this;
	}
	
	public IS skull(String skullOwner) {
		SkullMeta m =  (SkullMeta) is.getItemMeta();
		m.setOwner(skullOwner);
		is.setItemMeta(m);
		return this;
	}
	
	/**
	 * Appends one line after any existing lore, or starts a new list when there is none.
	 */
	public IS lore(String line) {
		ItemMeta m = is.getItemMeta();
		ArrayList<String> list = new ArrayList<>();
		if (m.hasLore())
			list = (ArrayList<String>) m.getLore();
		list.add(line);
		m.setLore(list);
		is.setItemMeta(m);
		return this;
	}
	
	public IS unbreakable() {
		ItemMeta meta = is.getItemMeta();
		meta.spigot().setUnbreakable(true);
		is.setItemMeta(meta);
		return this;
	}

	/**
	 * Marks the item with a red "Kit-Item" lore line.
	 */
	public IS kit() {
		lore(ChatColor.RED + "Kit-Item");
		return this;
	}

	public ItemStack get() {
		return is;
	}

}
