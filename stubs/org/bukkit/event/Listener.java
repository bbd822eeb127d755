// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event;

public interface Listener {
}
