// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public static final List<Thread> running = new ArrayList<>();

	/**
	 * Runs on a new thread, not Bukkit's scheduler.
	 */
	public BukkitTask runTaskAsynchronously(Plugin plugin) {
		Thread thread = new Thread(this);
		running.add(thread);
		thread.start();
		return new BukkitTask() {
		};
	}
}
