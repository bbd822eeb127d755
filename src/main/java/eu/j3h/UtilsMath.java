/*
 * Static distance and truncation helpers for vectors and locations.
 */
package eu.j3h;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class UtilsMath {

    public static double offset(Vector a, Vector b) {
        // The clone keeps a unchanged, since subtract changes the vector it is called on.
        return a.clone().subtract(b).length();
    }

    public static double offset(Location a, Location b) {
        return offset(a.toVector(), b.toVector());
    }

    /**
     * Truncates toward zero in steps of 1/amount: round(-2.678, 100) is -2.67.
     */
    public static double round(double d, int amount) {
        d *= amount;
        int i = (int) d;
        return (double) i / amount;
    }
}
