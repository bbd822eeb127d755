// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {

	final Action action;

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return block;
	}

	/**
	 * Carries no item or block face, unlike Bukkit's event.
	 */
	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		this.player = player;
		this.action = action;
		block = clickedBlock;
	}
}
