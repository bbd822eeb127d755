// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.scheduler;

public interface BukkitTask {
}
