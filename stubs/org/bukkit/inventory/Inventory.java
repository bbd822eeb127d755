// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	String getName();

	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	ItemStack[] getContents();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
