// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {

	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	List<String> getLore();

	void setLore(List<String> lore);

	Spigot spigot();

	class Spigot {

		boolean unbreakable;

		/**
		 * Stores the flag; in the Spigot API this method throws UnsupportedOperationException
		 * unless the server overrides it.
		 */
		public void setUnbreakable(boolean unbreakable) {
			this.unbreakable = unbreakable;
		}

		public boolean isUnbreakable() {
			return unbreakable;
		}
	}
}
