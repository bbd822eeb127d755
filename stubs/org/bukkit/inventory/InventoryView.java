// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();
}
