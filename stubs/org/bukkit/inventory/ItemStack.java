// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;
import org.bukkit.potion.PotionEffect;

public class ItemStack {

	Material type;
	int amount;
	short durability;
	Meta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Never null here, even for air, where Bukkit returns null.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : ((Meta) itemMeta).clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null && (meta.name != null || meta.lore != null || !meta.enchants.isEmpty());
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		Meta m = (Meta) getItemMeta();
		m.enchants.put(ench, level);
		meta = m;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount + (meta == null ? "" : meta);
	}

	/**
	 * Serves all three meta interfaces whatever the material, so casts Bukkit would reject succeed
	 * here.
	 */
	static class Meta implements PotionMeta, LeatherArmorMeta, SkullMeta, Cloneable {

		String name;
		List<String> lore;
		LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
		Spigot spigot = new Spigot();

		public boolean hasDisplayName() {
			return name != null;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public boolean hasLore() {
			return lore != null;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		public Spigot spigot() {
			return spigot;
		}

		/**
		 * Drops the effect and returns false; Bukkit stores it.
		 */
		public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
			return false;
		}

		/**
		 * Ignores the colour, which Bukkit stores on the meta.
		 */
		public void setColor(Color color) {
		}

		/**
		 * Ignores the owner and returns false, where Bukkit sets it.
		 */
		public boolean setOwner(String owner) {
			return false;
		}

		@Override
		protected Meta clone() {
			try {
				Meta copy = (Meta) super.clone();
				copy.enchants = new LinkedHashMap<>(enchants);
				copy.spigot = new Spigot();
				copy.spigot.setUnbreakable(spigot.isUnbreakable());
				return copy;
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String toString() {
			return (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore) + (enchants.isEmpty() ? "" : " " + enchants)
					+ (spigot.isUnbreakable() ? " unbreakable" : "");
		}
	}
}
