// Bukkit API stand-in, to run the plug-in here.
package org.bukkit;

public enum Material {
	/**
	 * Only a few of Bukkit's materials exist here.
	 */
	AIR(0), CHEST(54), STAINED_GLASS(95), TRIPWIRE_HOOK(131), DIAMOND(264), GOLD_INGOT(266), DIAMOND_SWORD(276), GOLDEN_APPLE(322);

	final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id)
				return m;
		}
		return null;
	}
}
