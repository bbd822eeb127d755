// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.util;

public class Vector {

	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}
}
