/*
 * Runs the plug-in inside StandInServer on scripted console and player lines, then checks the
 * printed output, the world and the YAML files under a temporary folder. Each run builds a new
 * server there, which sets the static Bukkit.server, enables the plug-in, feeds the lines and
 * joins the threads in BukkitRunnable.running, so Bukkit lookups after run see that run's final
 * state. Files written before run are what the plug-in finds when it is enabled.
 */
package eu.j3h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BattleChestsTest {

	/**
	 * PLACE makes Al an operator, gives him a battle chest item and places it at 1 64 1; NO_KEY is
	 * Bo's reply when he opens that chest without a key.
	 */
	static final String PLACE = "op Al\nAl /chests chest battle\nAl place 1 64 1", NO_KEY = "[Bo] Du benötigst einen Battle Key um diese Kiste zu öffnen\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new StandInServer(dir.getRoot(), new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	File file(String name) {
		return new File(dir.getRoot(), "plugins/BattleChests/" + name);
	}

	String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	void write(String name, String text) throws Exception {
		file("").mkdirs();
		Files.write(file(name).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void enableWritesDefaultsAndLoadsChestTypes() throws Exception {
		String out = run("op Al", "Al /chests key battle", "Al inv");
		assertTrue(out, out.endsWith("Al's inventory:\n  0: TRIPWIRE_HOOK x1 \"Battle Key\"\n"));
		assertTrue(read(file("config.yml")).startsWith("chests:\n  battle:\n") && read(file("lang.yml")).contains("Already_Opening: '&7Du öffnest"));
	}

	@Test
	public void editedLangStringsAreUsedAndMissingOnesDefault() throws Exception {
		// Lang.strings is static and outlives earlier runs in the same JVM, so it is emptied
		// before the edited file is read.
		Lang.strings.clear();
		write("lang.yml", "strings:\n  Admin_Invalid_Chest: '&cNo such chest'\n  Bogus: x\n");
		String out = run("/chests key nope", "/chests key battle");
		assertTrue(out, out.endsWith("[CONSOLE] No such chest\n[CONSOLE] Ungültiger Spieler\n"));
	}

	@Test
	public void chestsCommandAnswersAdminsOnly() throws Exception {
		String out = run("/chests", "/chests chest battle", "Bo /chests key battle", "Bo inv", "op Bo", "Bo /chests key battle Nobody", "Bo /chests chest battle", "Bo inv");
		assertTrue(out, out.endsWith("[CONSOLE] /chests key <ChestType> [Player]\n[CONSOLE] /chests chest <ChestType>\n[CONSOLE] Only players can get a chest item.\n"
				+ "Bo joined the game\nBo's inventory:\n[Bo] Ungültiger Spieler\nBo's inventory:\n  0: CHEST x1 \"Battle Chest\"\n"));
	}

	@Test
	public void placingANamedChestMakesABattleChest() throws Exception {
		// Item id 54 is CHEST, so Al also places a chest named Other, which is reported as no
		// battle chest; the stand sits at the block centre, 1 + 0.5 = 1.50.
		String out = run(PLACE, "give Al 54 1 &6Other", "Al place 2 64 2", "entities");
		assertTrue(out, out.contains("[Al] Battle Chest-Kiste erstellt!\n[Al] Platzierte Kiste ist keine BattleChest\nworld ArmorStand \"Left-click to see the chances\" at 1.50 64.00 1.50 invisible\n"));
		assertTrue(read(file("config.yml")).contains("    chests:\n      '0':\n        w: world\n        x: 1\n"));
	}

	@Test
	public void onlyAdminsBreakBattleChests() throws Exception {
		String out = run(PLACE, "Bo break 1 64 1", "Al break 1 64 1", "entities");
		assertTrue(out, out.endsWith("Bo's break is cancelled\n[Al] Battle Chest-Kiste gelöscht!\n"));
		assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getType());
		assertTrue(read(file("config.yml")).endsWith("    chests: {}\n"));
	}

	@Test
	public void keyOpensASpinThatGivesAConfiguredItem() throws Exception {
		// NO_KEY appears twice because Bo clicks first with nothing in hand, then with a tripwire
		// hook (id 131) named Other Key. Al's second click, 300 ms into the spin, is refused.
		String out = run(PLACE, "Bo right 1 64 1", "give Bo 131 1 &eOther Key", "Bo right 1 64 1", "/chests key battle Al", "Al right 1 64 1", "wait 300",
				"Al right 1 64 1", "Al inv");
		assertTrue(out, out.contains(NO_KEY + NO_KEY) && out.contains("Al opens \"Battle Chest\"\n[Al] Du öffnest bereits eine Kiste.\n"));
		assertTrue(out, out.contains("\n  0: STAINED_GLASS:5 x1\n") && out.contains("\n  22: STAINED_GLASS:14 x1\n"));
		assertTrue(out, Bukkit.getPlayer("Al").getInventory().getItem(0).toString().matches("DIAMOND x3|GOLD_INGOT x5|GOLDEN_APPLE:1 x1|DIAMOND_SWORD x1 .*"));
		assertTrue(out, out.matches("(?s).*\\[Al] Du hast [^\n]+ erhalten!\nAl closes \"Battle Chest\"\n"));
	}

	@Test
	public void aFullInventoryDropsTheItem() throws Exception {
		// Slot 0 holds two keys and the 35 key commands fill slots 1 to 35 of the 36, so the prize
		// cannot be added and drops as an Item.
		run(PLACE, "give Bo 131 2 &eBattle Key", String.join("\n", Collections.nCopies(35, "/chests key battle Bo")), "Bo right 1 64 1");
		assertTrue(Bukkit.getWorld("world").getEntities().toString().contains("Item "));
	}

	@Test
	public void leftClickShowsChancesToSurvivalPlayers() throws Exception {
		String out = run(PLACE, "creative Cy", "Cy left 1 64 1", "Bo left 1 64 1", "Bo inv");
		assertFalse(out, out.contains("Cy opens"));
		assertTrue(out, out.contains("Bo sees \"Battle Chest\":") && out.contains("x3 [ 50.0%]") && out.contains(",  15.0%]") && out.contains("x1 [ 5.0%]"));
	}

	@Test
	public void clicksInBattleChestInventoriesAreCancelled() throws Exception {
		// Bo still has the chances view from his left click open; Cy has none, so his click lands
		// in his own inventory.
		String out = run(PLACE, "Bo left 1 64 1", "Bo click 2", "Cy click 2");
		assertTrue(out, out.endsWith("Bo's click on slot 2 is cancelled\nCy joined the game\nCy's click on slot 2 goes through\n"));
	}

	@Test
	public void leavingPlayersStopOpening() throws Exception {
		// Bo quits mid-spin, rejoins and can open again with his second key; after the kick he has
		// none left, so the last click gets NO_KEY.
		String out = run(PLACE, "give Bo 131 2 &eBattle Key", "Bo right 1 64 1", "wait 300", "Bo quit", "wait 500", "Bo right 1 64 1", "wait 300", "Bo kick", "wait 500",
				"Bo right 1 64 1");
		assertFalse(out, out.contains("bereits"));
		assertTrue(out, out.endsWith("Bo joined the game\n" + NO_KEY));
	}

	@Test
	public void worldLoadedLaterBringsItsChests() throws Exception {
		// The saved chest is in world arena, which is absent at enable, so the first click prints
		// nothing and only the click after arena loads reaches it.
		write("config.yml", read(new File("src/main/resources/config.yml")) + "    chests:\n      0: {w: arena, x: 1, y: 64, z: 1}\n");
		String out = run("Bo right 1 64 1", "world arena", "Bo right 1 64 1 arena");
		assertTrue(out, out.endsWith("Bo joined the game\n" + NO_KEY));
	}
}
