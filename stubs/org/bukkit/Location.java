// Bukkit API stand-in, to run the plug-in here.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

	World world;
	double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	/**
	 * Ignores worlds, unlike Bukkit, which throws when they differ.
	 */
	public double distance(Location o) {
		return toVector().subtract(o.toVector()).length();
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z);
	}
}
