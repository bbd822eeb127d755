// Bukkit API stand-in, to run the plug-in here.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {

	Block getBlockAt(int x, int y, int z);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	Item dropItem(Location location, ItemStack item);

	List<Entity> getEntities();

	String getName();
}
