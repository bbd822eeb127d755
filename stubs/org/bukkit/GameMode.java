// Bukkit API stand-in, to run the plug-in here.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
