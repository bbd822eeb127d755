// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

/**
 * Extends only CommandSender here, so unlike Bukkit's Player it is no Entity and offers just these
 * methods.
 */
public interface Player extends CommandSender {

	UUID getUniqueId();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	boolean isOnline();

	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	Location getLocation();

	GameMode getGameMode();

	PlayerInventory getInventory();
}
