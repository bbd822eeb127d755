// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.plugin;

public interface Plugin {
}
