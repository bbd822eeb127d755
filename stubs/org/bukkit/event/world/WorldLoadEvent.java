// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;

public class WorldLoadEvent extends Event {

	public WorldLoadEvent(World world) {
	}
}
