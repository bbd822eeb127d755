// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {

	final ItemStack itemInHand;

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	/**
	 * Takes no replaced block state, placed-against block or build flag, unlike Bukkit's
	 * constructor.
	 */
	public BlockPlaceEvent(Block block, ItemStack itemInHand, Player player) {
		this.block = block;
		this.itemInHand = itemInHand;
		this.player = player;
	}
}
