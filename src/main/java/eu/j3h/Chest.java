/*
 * Represents one configured chest type. It reads the type's name, description lines, key item,
 * display options and weighted item pool from the plugin config under cfgKey, and tracks which
 * placed blocks belong to the type. The constructor runs load, and load ends by calling
 * loadChests. addChest and removeChest keep three things in step: the chests map, the numbered
 * config entries and the floating armor-stand labels above each block.
 */
package eu.j3h;

import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class Chest {

	/**
	 * Placed blocks of this type. Every block added in this class is stored with false.
	 */
	HashMap<Block, Boolean> chests = new HashMap<>();
	/**
	 * Pool items mapped to relative weights, which default to 1. For example, weights 3 and 1 show
	 * as 75% and 25% in the info view.
	 */
	HashMap<ItemStack, Integer> items = new HashMap<>();
	ItemStack key;
	String cfgKey;
	String name;
	String[] desc;
	boolean showInfo = false;
	short glassColor = 0;

	private Main main;

	public Chest(Main main, String cfgKey) {
		this.cfgKey = cfgKey;
		this.main = main;
		load();
	}

	public void load() {
		// '&' colour codes are translated here because ChestListener compares this name with the
		// display name of a placed chest item.
		name = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString(cfgKey + ".name"));
		ArrayList<String> desc = new ArrayList<>();
		for (String line : main.getConfig().getStringList(cfgKey + ".desc")) {
			desc.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		this.desc = desc.toArray(new String[0]);
		key = main.loadItem(cfgKey + ".key");
		// A missing key item or key name is only logged, and loading carries on.
		if (key == null) {
			System.err.println("[BattleChests] [ChestInit] " + cfgKey + " doesn't have a key item.");
		} else if (!key.hasItemMeta() || !key.getItemMeta().hasDisplayName()) {
			System.err.println("[BattleChests] [ChestInit] " + cfgKey + " doesn't have a key name.");
		}

		// showInfo and glassColor keep their field defaults when the config omits them.
		if (main.getConfig().contains(cfgKey + ".showInfo")) {
			showInfo = main.getConfig().getBoolean(cfgKey + ".showInfo");
		}
		if (main.getConfig().contains(cfgKey + ".glassColor")) {
			glassColor = (short) main.getConfig().getInt(cfgKey + ".glassColor");
		}

		// Only the direct children of items are read (getKeys(false)), and each one is one pool
		// item.
		for (String itemKey : main.getConfig().getConfigurationSection(cfgKey + ".items").getKeys(false)) {
			ItemStack item = main.loadItem(cfgKey + ".items." + itemKey);
			int weight = 1;
			if (main.getConfig().contains(cfgKey + ".items." + itemKey + ".weight")) {
				weight = main.getConfig().getInt(cfgKey + ".items." + itemKey + ".weight");
			}
			items.put(item, weight);
		}
		loadChests();
	}

	/**
	 * Skips blocks that cannot be resolved and blocks already present. A repeated call therefore
	 * adds newly resolvable blocks without resetting existing flags.
	 */
	public void loadChests() {
		if (!main.getConfig().contains(cfgKey + ".chests"))
			return;
		for (String chestKey : main.getConfig().getConfigurationSection(cfgKey + ".chests").getKeys(false)) {
			Block b = main.loadBlock(cfgKey + ".chests." + chestKey);
			if (b == null)
				continue;
			if (chests.containsKey(b))
				continue;
			chests.put(b, false);
		}
	}

	@SuppressWarnings("deprecation")
	public void addChest(Block b) {
		chests.put(b, false);
		int id = -1;
		// Picks the lowest slot number from 0 to 99 that has no config entry yet.
		for (int i = 0; i < 100; i++) {
			if (!main.getConfig().contains(cfgKey + ".chests." + i)) {
				id = i;
				break;
			}
		}
		main.saveBlock(b, cfgKey + ".chests." + id);
		Location loc = b.getLocation().add(0.5, 0, 0.5);
		for (int i = desc.length - 1; i >= 0; i--) {
			ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
			stand.setCustomNameVisible(true);
			stand.setCustomName(desc[i]);
			stand.setVisible(false);
			stand.setSmall(true);
			stand.setGravity(false);
			loc.add(0, 0.25, 0);
		}
		loc = loc.add(0, 0.4, 0);
		ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
		stand.setCustomNameVisible(true);
		stand.setCustomName(name);
		stand.setVisible(false);
		stand.setSmall(true);
		stand.setGravity(false);
	}

	public void removeChest(Block b) {
		chests.remove(b);

		// Scans slots 0 to 99 for an entry whose x, y and z all match the block. Only the first
		// match is deleted, and the config is saved.
		for (int i = 0; i < 100; i++) {
			if (!main.getConfig().contains(cfgKey + ".chests." + i + ".x"))
				continue;
			int coord = main.getConfig().getInt(cfgKey + ".chests." + i + ".x");
			if (coord != b.getX())
				continue;
			coord = main.getConfig().getInt(cfgKey + ".chests." + i + ".y");
			if (coord != b.getY())
				continue;
			coord = main.getConfig().getInt(cfgKey + ".chests." + i + ".z");
			if (coord != b.getZ())
				continue;
			main.getConfig().set(cfgKey + ".chests." + i, null);
			main.saveConfig();
			break;
		}
		// After the block is cleared, every armor stand within 2 blocks of the block's corner is
		// removed, not only the labels made by addChest.
		b.setType(Material.AIR);
		for (Entity e : b.getWorld().getEntities()) {
			if (!(e instanceof ArmorStand))
				continue;
			if (e.getLocation().distance(b.getLocation()) < 2) {
				e.remove();
			}
		}
	}
}
