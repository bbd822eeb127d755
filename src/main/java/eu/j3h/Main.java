/*
 * Loads chest definitions from the config's "chests" section at startup and runs a key-gated prize
 * spin. When a player holding a matching key opens a chest, one key is used up and a background
 * task fills a 27-slot inventory whose middle row scrolls weighted random items, slowing until the
 * delay reaches 500 ms, then gives the item in slot 13. The inventories map, keyed by player UUID,
 * marks a spin in progress and blocks a second one until the prize is handed out. An admin command
 * gives out keys or chest items, and helper methods read items and block positions from config
 * paths.
 */
package eu.j3h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import eu.j3h.Lang.LangItem;

public class Main extends JavaPlugin {

	/**
	 * One Chest per child key of the config's "chests" section; the command looks them up by
	 * config key.
	 */
	public ArrayList<Chest> chests = new ArrayList<>();

	/**
	 * An entry exists from when the spin inventory opens until the prize is given, and openChest
	 * refuses any player already present.
	 */
	public HashMap<UUID, Inventory> inventories = new HashMap<>();

	public static final String adminPermission = "battlechests.admin";

	Lang lang;

	@Override
	public void onEnable() {
		// Runs first so that loadChests finds a config file with a "chests" section.
		saveDefaultConfig();
		lang = new Lang(this);
		getServer().getPluginManager().registerEvents(new ChestListener(this), this);
		loadChests();
	}

	public void loadChests() {
		// Only direct children of "chests" are read; each Chest reads its settings under
		// "chests.<key>".
		for (String s : getConfig().getConfigurationSection("chests").getKeys(false)) {
			chests.add(new Chest(this, "chests." + s));
		}
	}

	public void openChest(final Player p, final Chest chest, final Block b) {
		// Checked before the key, so a second click during a spin uses up no key.
		if (inventories.containsKey(p.getUniqueId())) {
			p.sendMessage(Lang.get(LangItem.Already_Opening));
			return;
		}
		ItemStack is = p.getItemInHand();
		boolean match = false;
		// The key matches on type, durability and display name ignoring case; both items need a
		// display name, so an unnamed key never matches.
		if (is != null && is.getType().equals(chest.key.getType()) && is.getDurability() == chest.key.getDurability() &&
				is.getItemMeta().hasDisplayName() && chest.key.getItemMeta().hasDisplayName() &&
				is.getItemMeta().getDisplayName().equalsIgnoreCase(chest.key.getItemMeta().getDisplayName())) {
			match = true;
		}
		if (!match) {
			// Player doesn't have the correct key
			p.sendMessage(Lang.get(LangItem.No_Key, chest.key.getItemMeta().getDisplayName()));
			return;
		}
		// Takes one key from the stack: an amount of 3 becomes 2, and an amount of 1 clears the
		// hand.
		if (is.getAmount() > 1) {
			is.setAmount(is.getAmount()-1);
			p.setItemInHand(is);
		} else {
			p.setItemInHand(null);
		}
		// The spin sleeps between steps, so it runs as an asynchronous task and not on the server
		// thread.
		new BukkitRunnable() {
			@Override
			public void run() {
				Random ran = new Random();
				Inventory inv = Bukkit.createInventory(null, 27, chest.name);

				// Create Layout
				for (int i = 0; i < 27; i++) {
					// Slots 0–8 and 18–26 are the glass top and bottom rows; the middle row 9–17
					// holds the spinning items, and slots 4 and 22 mark the centre column above
					// and below slot 13.
					if (i <= 8 || i >= 18)
						inv.setItem(i, new ItemStack(Material.STAINED_GLASS, 1, chest.glassColor));
				}
				inv.setItem(4, new ItemStack(Material.STAINED_GLASS, 1, (short) 14));
				inv.setItem(22, new ItemStack(Material.STAINED_GLASS, 1, (short) 14));

				inventories.put(p.getUniqueId(), inv);
				p.openInventory(inv);
				// Delay is in ms. For rotation 75 down to 50 (26 steps) it is set to 100; for 49
				// down to 35 it rises by 10 to 250; below 35 it rises by 20, reaching 510 after 13
				// more steps, so there are 54 steps in all.
				long delay = 10;
				int rotation = 75;

				// Gotta calc the weight
				int totalWeight = 0;
				// ran.nextInt needs a positive bound, so a chest with no items or a zero weight
				// total throws here.
				for (int i : chest.items.values())
					totalWeight += i;

				// Start game loop
				while (delay < 500) {
					if (p == null || !p.isOnline())
						return;

					// Reopens the spin if the player closed it or opened something else.
					if (p.getOpenInventory().getTopInventory() == null || !p.getOpenInventory().getTopInventory().equals(inv)) {
						p.openInventory(inv);
					}

					// Shift all items
					for (int i = 0; i < 8; i++) {
						// Moves slots 10–17 one place left into 9–16, overwriting slot 9 and
						// leaving 17 free for the new item.
						inv.setItem(i + 9, inv.getContents()[i + 10]);
					}

					// Play sound
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
					// Generate a new one
					int i = ran.nextInt(totalWeight);

					ItemStack is = null;
					// Weighted pick: with weights 3 and 1 (total 4), rolls 0–2 go below zero at
					// the first entry and roll 3 goes below zero at the second.
					for (Map.Entry<ItemStack, Integer> entry : chest.items.entrySet()) {
						i -= entry.getValue();
						if (i < 0) {
							is = entry.getKey();
							break;
						}
					}
					inv.setItem(17, is);
					// Now we wait...
					if (rotation < 35) {
						delay += 20;
					} else if (rotation < 50) {
						delay += 10;
					} else {
						delay = 100;
					}
					rotation--;
					try {
						Thread.sleep(delay);
					} catch (InterruptedException ignore) { }
				}
				// Give em their item
				ItemStack is = inv.getItem(13);
				// The amount prefix is added only above 1, for example "3x ".
				String name = "";
				if (is.getAmount() > 1)
					name = is.getAmount() + "x ";
				if (is.hasItemMeta() && is.getItemMeta().hasDisplayName())
					name += is.getItemMeta().getDisplayName();
				else {
					// Without a display name, the material name is used: DIAMOND_SWORD becomes
					// "Diamond sword".
					String s = is.getType().toString();
					s = s.replaceAll("_", " ");
					s = s.substring(0, 1) + s.substring(1).toLowerCase();
					name += s;
				}
				p.sendMessage(Lang.get(LangItem.Item_Recieved, name));
				// addItem returns the stacks that did not fit, and these are dropped at the
				// player's location.
				for (ItemStack left : p.getInventory().addItem(is).values())
					p.getLocation().getWorld().dropItem(p.getLocation(), left);

				// Removed before the closing animation, so the player may start another spin while
				// it plays.
				inventories.remove(p.getUniqueId());
				// Every 300 ms one pair around slot 13 is covered, from outside in (9/17, 10/16,
				// 11/15, then 12/14 in data 14 glass), leaving only the prize showing.
				for (int i = 4; i > 0; i--) {
					if (i == 1) {
						inv.setItem(13+i, new ItemStack(Material.STAINED_GLASS, 1, (short) 14));
						inv.setItem(13-i, new ItemStack(Material.STAINED_GLASS, 1, (short) 14));
					} else {
						inv.setItem(13+i, new ItemStack(Material.STAINED_GLASS, 1, chest.glassColor));
						inv.setItem(13-i, new ItemStack(Material.STAINED_GLASS, 1, chest.glassColor));				
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException ignore) { }
				}
				try {
					// Shows the result for five seconds before closing.
					Thread.sleep(5000);
				} catch (InterruptedException ignore) { }
				p.closeInventory();
			}
		}.runTaskAsynchronously(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("chests")) {
			// Senders without permission get no reply.
			if (!sender.hasPermission(adminPermission)) {
				return true;
			}
			if (args.length == 0) {
				sender.sendMessage("/chests key <ChestType> [Player]");
				sender.sendMessage("/chests chest <ChestType>");
				return true;
			}
			// A single argument returns with no output.
			if (args.length < 2) {
				return true;
			}
			if (args[0].equalsIgnoreCase("key")) {
				String name = args[1];
				for (Chest chest : chests) {
					// cfgKey starts with "chests." (7 characters), so substring(7) gives the
					// config key, compared ignoring case.
					if (chest.cfgKey.substring(7).equalsIgnoreCase(name)) {
						Player t = null;
						// With a third argument the named player gets the key; otherwise the
						// sender must be a player.
						if (args.length == 3)
							t = Bukkit.getPlayer(args[2]);
						else if (sender instanceof Player)
							t = (Player) sender;
							if (t == null) {
								sender.sendMessage(Lang.get(LangItem.Admin_Invalid_Player));
								return true;
							}
							t.getInventory().addItem(chest.key);
						return true;
					}
				}
				sender.sendMessage(Lang.get(LangItem.Admin_Invalid_Chest));
				return true;
			}

			if (args[0].equalsIgnoreCase("chest")) {
				if (sender instanceof Player) {
					String name = args[1];
					for (Chest chest : chests) {
						if (chest.cfgKey.substring(7).equalsIgnoreCase(name)) {
							ItemStack is = new IS(Material.CHEST).rename(chest.name).get();
							((Player) sender).getInventory().addItem(is);
							return true;
						}
					}
					sender.sendMessage(Lang.get(LangItem.Admin_Invalid_Chest));
					return true;
				} else {
					sender.sendMessage("Only players can get a chest item.");
					return true;
				}
			}
			// Returning true stops Bukkit's usage message; only other commands return false.
			return true;
		}
		return false;
	}

	/**
	 * Reads an item under the given key: the id is required, or the method logs and returns null;
	 * the name and lore take & colour codes, and under ench each numeric enchantment id maps to
	 * its level.
	 */
	public ItemStack loadItem(String key) {
		if (!this.getConfig().contains(key + ".id")) {
			System.err.println("[BattleChests] [Item] " + key + " doesn't contain an ID");
			return null;
		}
		IS is = new IS(Material.getMaterial(this.getConfig().getInt(key + ".id")));
		if (this.getConfig().contains(key + ".name"))
			is.rename(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(key + ".name")));
		if (this.getConfig().contains(key + ".amount"))
			is.amount(this.getConfig().getInt(key + ".amount"));
		if (this.getConfig().contains(key + ".data"))
			is.data((short) this.getConfig().getInt(key + ".data"));
		if (this.getConfig().contains(key + ".lore"))
			for (String s : this.getConfig().getStringList(key + ".lore")) {
				is.lore(ChatColor.translateAlternateColorCodes('&', s));
			}
		if (this.getConfig().contains(key+".ench")) {
			for (String s : this.getConfig().getConfigurationSection(key+".ench").getKeys(false)) {
				// Throws NumberFormatException if an ench child key is not numeric.
				int id = Integer.parseInt(s);
				int lvl = this.getConfig().getInt(key+".ench."+s);
				is.enchant(Enchantment.getById(id), lvl);
			}
		}
		return is.get();
	}

	/**
	 * Returns null for an unknown or missing world; missing coordinates read as 0.
	 */
	public Block loadBlock(String key) {
		String w = getConfig().getString(key+".w");
		int x = getConfig().getInt(key+".x");
		int y = getConfig().getInt(key+".y");
		int z = getConfig().getInt(key+".z");
		World world = Bukkit.getWorld(w);
		if (world == null)
			return null;
		return world.getBlockAt(x, y, z);
	}

	/**
	 * Writes the world name and coordinates under the key, then saves the config to disk at once.
	 */
	public void saveBlock(Block b, String key) {
		getConfig().set(key+".w", b.getWorld().getName());
		getConfig().set(key+".x", b.getX());
		getConfig().set(key+".y", b.getY());
		getConfig().set(key+".z", b.getZ());
		saveConfig();

	}
}
