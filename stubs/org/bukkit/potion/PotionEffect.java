// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.potion;

public final class PotionEffect {
}
