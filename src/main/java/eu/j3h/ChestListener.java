/*
 * Routes Bukkit events to the chest types held in main.chests. An admin places a chest item whose
 * display name matches a type to register it, and breaks a registered chest to unregister it.
 * Right-clicks go to main.openChest. Left-clicks outside creative show a drop-chance view when
 * showInfo is set. Clicks in inventories titled with a chest name are cancelled, and players who
 * leave are dropped from main.inventories.
 */
package eu.j3h;

import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestListener implements Listener {

	Main main;

	public ChestListener(Main main) {
		this.main = main;
	}

	@EventHandler
	public void onLoad(WorldLoadEvent e) {
		// loadChests skips known blocks, so existing entries and flags survive each world load.
		for (Chest chest : main.chests) {
			chest.loadChests();
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		// Checks run in order: material, permission, meta, display name. Only a placement that
		// passes all of them but matches no type gets Admin_Invalid_Place.
		if (!e.getItemInHand().getType().equals(Material.CHEST))
			return;
		if (!e.getPlayer().hasPermission(Main.adminPermission))
			return;
		if (!e.getItemInHand().hasItemMeta())
			return;
		if (!e.getItemInHand().getItemMeta().hasDisplayName())
			return;
		String name = e.getItemInHand().getItemMeta().getDisplayName();
		for (Chest chest : main.chests) {
			// The comparison ignores case, and the first matching type wins.
			if (chest.name.equalsIgnoreCase(name)) {
				chest.addChest(e.getBlock());
				e.getPlayer().sendMessage(Lang.get(Lang.LangItem.Admin_Chest_Create, chest.name));
				return;
			}
		}
		e.getPlayer().sendMessage(Lang.get(Lang.LangItem.Admin_Invalid_Place));
	}

	@EventHandler
	public void onDestroy(BlockBreakEvent e) {
		if (!e.getBlock().getType().equals(Material.CHEST))
			return;
		for (Chest chest : main.chests) {
			if (!chest.chests.containsKey(e.getBlock()))
				continue;
			if (e.getPlayer().hasPermission(Main.adminPermission)) {
				chest.removeChest(e.getBlock());
				e.getPlayer().sendMessage(Lang.get(Lang.LangItem.Admin_Chest_Destroy, chest.name));
				return;
			} else {
				// Players without the admin permission cannot break a registered chest.
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			for (Chest chest : main.chests) {
				if (!chest.chests.containsKey(e.getClickedBlock()))
					continue;
				main.openChest(e.getPlayer(), chest, e.getClickedBlock());
				// Cancelling stops the vanilla chest from opening, leaving main.openChest in
				// charge.
				e.setCancelled(true);
				return;
			}
		} else if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE))
				return;
			for (Chest chest : main.chests) {
				if (!chest.chests.containsKey(e.getClickedBlock()))
					continue;
				// Returns on the first type that owns the block, even when showInfo is off.
				if (!chest.showInfo)
					return;
				// The sum is kept as a double so each weight divided by it gives a fraction rather
				// than integer division.
				double totalWeight = 0;
				for (int i : chest.items.values()) {
					totalWeight = totalWeight + i;
				}
				int rows = 0;
				// Rows are items divided by 9, rounded up. For example, 10 items give 2 rows and
				// 18 slots.
				while (rows * 9 < chest.items.size()) {
					rows = rows + 1;
				}
				Inventory inv = Bukkit.createInventory(null, rows * 9, chest.name);

				for (Map.Entry<ItemStack, Integer> entry : chest.items.entrySet()) {
					// The clone keeps the percentage lore off the pool item itself.
					IS display = new IS(entry.getKey().clone());

					// For a weight of 1 out of a total of 3 this gives 33.33…, which is then
					// passed to UtilsMath.round with 10.
					double d = entry.getValue() / totalWeight * 100D;
					d = UtilsMath.round(d, 10);

					display.lore(" " + ChatColor.GOLD + ChatColor.BOLD + d + "%");
					inv.addItem(display.get());
				}
				e.getPlayer().openInventory(inv);
				return;
			}
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		for (Chest chest : main.chests) {
			// Matching is by inventory title, so any inventory named like a chest type blocks
			// clicks.
			if (chest.name.equalsIgnoreCase(e.getInventory().getName())) {
				e.setCancelled(true);				
			}
		}
	}

	@EventHandler
	public void onKick(PlayerKickEvent e) {
		// Kicks and quits both drop the player's entry.
		main.inventories.remove(e.getPlayer().getUniqueId());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		main.inventories.remove(e.getPlayer().getUniqueId());
	}
}
