// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {

	protected Player player;
	protected Block block;
	boolean cancelled;

	public Player getPlayer() {
		return player;
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * Every event can be cancelled here, unlike Bukkit.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
