// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL(16), DURABILITY(34);

	final int id;

	Enchantment(int id) {
		this.id = id;
	}

	public static Enchantment getById(int id) {
		for (Enchantment e : values()) {
			if (e.id == id)
				return e;
		}
		return null;
	}
}
