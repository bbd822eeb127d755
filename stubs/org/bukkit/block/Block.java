// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Material getType();

	void setType(Material type);
}
