// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {

	public BlockBreakEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}
}
