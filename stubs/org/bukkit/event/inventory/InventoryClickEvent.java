// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {

	final Inventory inventory;

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryClickEvent(Inventory inventory) {
		this.inventory = inventory;
	}
}
