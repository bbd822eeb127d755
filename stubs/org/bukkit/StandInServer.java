// Bukkit API stand-in, to run the plug-in here: the server, its worlds, players and inventories, driven by typed lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	final PrintStream out;
	final Map<String, StandInWorld> worlds = new HashMap<>();
	final Map<String, StandInPlayer> players = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final Sender console = new Sender("CONSOLE");
	final Map<String, Map<String, Object>> commands;
	final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		new StandInServer(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		console.op = true;
		world("world");
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		print("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.trim().isEmpty())
					line(line.trim());
			} catch (Exception e) {
				print("Could not run \"" + line + "\": " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		for (Thread task : BukkitRunnable.running)
			task.join();
	}

	void line(String line) throws Exception {
		String[] a = line.split(" +");
		if (a[0].startsWith("/")) {
			command(console, line);
			return;
		}
		switch (a[0]) {
		case "op":
			player(a[1]).op = true;
			return;
		case "creative":
			player(a[1]).mode = GameMode.CREATIVE;
			return;
		case "give":
			Material type = Material.getMaterial(Integer.parseInt(a[2]));
			if (type == null)
				throw new IllegalArgumentException("no item with id " + a[2]);
			ItemStack item = new ItemStack(type, a.length > 3 ? Integer.parseInt(a[3]) : 1);
			if (a.length > 4) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', line.split(" +", 5)[4]));
				item.setItemMeta(meta);
			}
			player(a[1]).setItemInHand(item);
			return;
		case "world":
			fire(new WorldLoadEvent(world(a[1])));
			return;
		case "entities":
			for (StandInWorld world : worlds.values()) {
				for (Entity entity : world.entities)
					print(world.name + " " + entity);
			}
			return;
		case "wait":
			Thread.sleep(Long.parseLong(a[1]));
			return;
		}
		StandInPlayer p = player(a[0]);
		if (a[1].startsWith("/")) {
			command(p, line.substring(line.indexOf('/')));
			return;
		}
		switch (a[1]) {
		case "place":
			ItemStack hand = p.getItemInHand();
			if (hand == null || hand.getType().id > 255) {
				print(p.name + " has no block in hand");
				return;
			}
			Block block = block(a);
			Material old = block.getType();
			block.setType(hand.getType());
			if (fire(new BlockPlaceEvent(block, hand, p))) {
				block.setType(old);
			} else {
				hand.setAmount(hand.getAmount() - 1);
				p.setItemInHand(hand.getAmount() > 0 ? hand : null);
			}
			return;
		case "break":
			block = block(a);
			if (fire(new BlockBreakEvent(block, p)))
				print(p.name + "'s break is cancelled");
			else
				block.setType(Material.AIR);
			return;
		case "right":
		case "left":
			fire(new PlayerInteractEvent(p, a[1].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, block(a)));
			return;
		case "click":
			boolean cancelled = fire(new InventoryClickEvent(p.top != null ? p.top : p.inventory));
			print(p.name + "'s click on slot " + a[2] + (cancelled ? " is cancelled" : " goes through"));
			return;
		case "quit":
		case "kick":
			// A kick fires only PlayerKickEvent here; on a Bukkit server the kicked player's
			// disconnect also fires PlayerQuitEvent.
			fire(a[1].equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p));
			p.online = false;
			print(p.name + " left the game");
			return;
		case "inv":
			print(p.name + "'s inventory:" + p.inventory);
			if (p.top != null)
				print(p.name + " sees \"" + p.top.title + "\":" + p.top);
			return;
		}
		print("Unknown line: " + line);
	}

	void command(CommandSender sender, String line) {
		String[] a = line.substring(1).split(" +");
		String name = a[0].toLowerCase();
		if (!commands.containsKey(name))
			sender.sendMessage("Unknown command.");
		else if (!plugin.onCommand(sender, new Command(name), a[0], Arrays.copyOfRange(a, 1, a.length)))
			sender.sendMessage(String.valueOf(commands.get(name).get("usage")).replace("<command>", a[0]));
	}

	boolean fire(Event event) throws Exception {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(listener, event);
			}
		}
		return event.isCancelled();
	}

	Block block(String[] a) {
		StandInWorld world = worlds.get(a.length > 5 ? a[5] : "world");
		if (world == null)
			throw new IllegalArgumentException("no world " + a[5]);
		return world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
	}

	StandInWorld world(String name) {
		return worlds.computeIfAbsent(name, StandInWorld::new);
	}

	StandInPlayer player(String name) {
		StandInPlayer old = players.get(name.toLowerCase());
		if (old != null && old.online)
			return old;
		StandInPlayer p = new StandInPlayer(name);
		if (old != null) {
			p.op = old.op;
			p.mode = old.mode;
			p.inventory = old.inventory;
		}
		players.put(name.toLowerCase(), p);
		print(name + " joined the game");
		return p;
	}

	void print(String text) {
		out.println(text.replaceAll("§.", ""));
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, and handlers run in registration order with no event
	 * priorities, unlike Bukkit.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Only an exact name, in any case, is found; Bukkit.getPlayer on a real server also matches an
	 * online player by name prefix.
	 */
	Player getPlayer(String name) {
		StandInPlayer p = players.get(name.toLowerCase());
		return p != null && p.online ? p : null;
	}

	World getWorld(String name) {
		return worlds.get(name);
	}

	Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	class Sender implements CommandSender {

		final String name;
		boolean op;

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		/**
		 * Any permission is granted to operators and only to them, while Bukkit also applies each
		 * permission's declared default, which may be true or false for everyone.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}
	}

	class StandInPlayer extends Sender implements Player {

		StandInInventory inventory = new StandInInventory(36, "Inventory");
		GameMode mode = GameMode.SURVIVAL;
		volatile boolean online = true;
		volatile StandInInventory top;

		StandInPlayer(String name) {
			super(name);
		}

		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes());
		}

		/**
		 * The hand is always slot 0, whereas Bukkit uses the selected hotbar slot.
		 */
		public ItemStack getItemInHand() {
			return inventory.getItem(0);
		}

		public void setItemInHand(ItemStack item) {
			inventory.setItem(0, item);
		}

		public boolean isOnline() {
			return online;
		}

		/**
		 * With nothing open the top inventory is null here; on Bukkit it is then the player's
		 * crafting inventory.
		 */
		public InventoryView getOpenInventory() {
			return new InventoryView() {
				public Inventory getTopInventory() {
					return top;
				}
			};
		}

		public InventoryView openInventory(Inventory inventory) {
			top = (StandInInventory) inventory;
			print(name + " opens \"" + top.title + "\"");
			return getOpenInventory();
		}

		/**
		 * No InventoryCloseEvent is fired here, unlike Bukkit, and closing with nothing open
		 * prints nothing.
		 */
		public void closeInventory() {
			if (top != null)
				print(name + " closes \"" + top.title + "\"");
			top = null;
		}

		public void playSound(Location location, Sound sound, float volume, float pitch) {
		}

		/**
		 * A fixed location, world 0 64 0, and not where the player is.
		 */
		public Location getLocation() {
			return new Location(getWorld("world"), 0, 64, 0);
		}

		public GameMode getGameMode() {
			return mode;
		}

		public PlayerInventory getInventory() {
			return inventory;
		}
	}

	static class StandInInventory implements PlayerInventory {

		final String title;
		final ItemStack[] items;

		StandInInventory(int size, String title) {
			this.title = title;
			items = new ItemStack[size];
		}

		public String getName() {
			return title;
		}

		public synchronized void setItem(int index, ItemStack item) {
			items[index] = item == null ? null : item.clone();
		}

		public synchronized ItemStack getItem(int index) {
			return items[index];
		}

		public synchronized ItemStack[] getContents() {
			return items.clone();
		}

		/**
		 * Only empty slots are filled; Bukkit first merges into stacks of a similar item that have
		 * room left.
		 */
		public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < add.length; i++) {
				int slot = Arrays.asList(items).indexOf(null);
				if (slot < 0)
					left.put(i, add[i]);
				else
					setItem(slot, add[i]);
			}
			return left;
		}

		@Override
		public synchronized String toString() {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null)
					s.append("\n  ").append(i).append(": ").append(items[i]);
			}
			return s.toString();
		}
	}

	static class StandInWorld implements World {

		final String name;
		final Map<String, Block> blocks = new HashMap<>();
		final List<Entity> entities = new ArrayList<>();

		StandInWorld(String name) {
			this.name = name;
		}

		public Block getBlockAt(int x, int y, int z) {
			return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new StandInBlock(this, x, y, z));
		}

		public <T extends Entity> T spawn(Location location, Class<T> clazz) {
			StandInArmorStand stand = new StandInArmorStand(location.clone());
			entities.add(stand);
			return clazz.cast(stand);
		}

		public Item dropItem(Location location, ItemStack item) {
			Item drop = new Item() {
				public Location getLocation() {
					return location.clone();
				}

				public void remove() {
					entities.remove(this);
				}

				@Override
				public String toString() {
					return "Item " + item;
				}
			};
			entities.add(drop);
			return drop;
		}

		public List<Entity> getEntities() {
			return new ArrayList<>(entities);
		}

		public String getName() {
			return name;
		}
	}

	static class StandInBlock implements Block {

		final World world;
		final int x, y, z;
		Material type = Material.AIR;

		StandInBlock(World world, int x, int y, int z) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Location getLocation() {
			return new Location(world, x, y, z);
		}

		public World getWorld() {
			return world;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		public Material getType() {
			return type;
		}

		public void setType(Material type) {
			this.type = type;
		}
	}

	static class StandInArmorStand implements ArmorStand {

		final Location location;
		String name;
		boolean visible = true;

		StandInArmorStand(Location location) {
			this.location = location;
		}

		public Location getLocation() {
			return location.clone();
		}

		public void remove() {
			((StandInWorld) location.world).entities.remove(this);
		}

		public void setCustomName(String name) {
			this.name = name;
		}

		/**
		 * Name visibility, size and gravity are not kept by this stub.
		 */
		public void setCustomNameVisible(boolean flag) {
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public void setSmall(boolean small) {
		}

		public void setGravity(boolean gravity) {
		}

		@Override
		public String toString() {
			return String.format("ArmorStand \"%s\" at %.2f %.2f %.2f%s", name, location.x, location.y, location.z, visible ? "" : " invisible");
		}
	}
}
