// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	void remove();
}
