// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
