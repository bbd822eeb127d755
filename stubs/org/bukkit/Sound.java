// Bukkit API stand-in, to run the plug-in here.
package org.bukkit;

public enum Sound {
	LEVEL_UP
}
