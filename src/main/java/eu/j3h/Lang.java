/*
 * Loads chat messages from lang.yml in the plugin data folder into a static map keyed by LangItem,
 * writing a default file first if none exists. Keys that name no LangItem are logged and skipped.
 * Any LangItem left without a value falls back to its built-in default and is reported as missing.
 * The static get reads this map, so a Lang must be constructed before get returns text.
 */
package eu.j3h;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {

    File langFile;

    public enum LangItem {
        Already_Opening("&7Du öffnest bereits eine Kiste."),
        No_Key("&4Du benötigst einen &c%1 &4um diese Kiste zu öffnen"),
        Item_Recieved("&4Du hast &6%1 &4erhalten!"),
        Admin_Invalid_Player("&4Ungültiger Spieler"),
        Admin_Invalid_Chest("&4Ungültiger Kisten-Typ"),
        Admin_Invalid_Place("&7&oPlatzierte Kiste ist keine BattleChest"),
        Admin_Chest_Create("&a%1&a-Kiste erstellt!"),
        Admin_Chest_Destroy("&4%1&4-Kiste gelöscht!");

        String defaultString;

        LangItem(String defaultString) {
            this.defaultString = defaultString;
        }

        public String getDefaultString() {
            return defaultString;
        }
    }

    static HashMap<LangItem, String> strings = new HashMap<>();

    Main main;

    public Lang(Main main) {
        this.main = main;
        langFile = new File(main.getDataFolder() + File.separator + "lang.yml");
        load();
    }

    /**
     * Replaces %1, %2 and so on with the values in order. For example, Admin_Chest_Create with
     * "Gold" puts "Gold" where %1 stood.
     */
    public static String get(LangItem item, String... values) {
        String text = strings.get(item);
        int i = 1;
        for (String value : values) {
            text = text.replace("%" + i, value);
            i++;
        }
        return text;
    }

    public void load() {
        // A default file is written only when none exists.
        if (!langFile.exists())
            generateDefault();
        YamlConfiguration langCfg = YamlConfiguration.loadConfiguration(langFile);
        if (langCfg.contains("strings")) {
            for (String key : langCfg.getConfigurationSection("strings").getKeys(false)) {
                try {
                    // valueOf matches names exactly, including case, and throws for unknown names.
                    // That exception is caught below and the key is logged.
                    LangItem item = LangItem.valueOf(key);
                    String value = langCfg.getString("strings." + key);
                    // Colour codes are translated once here, so get returns ready-to-send text.
                    value = ChatColor.translateAlternateColorCodes('&', value);
                    strings.put(item, value);
                } catch (Exception e) {
                    System.err.println("[BattleChests] [Lang] Language config contains invalid key: " + key);
                }
            }
        }
        String missingKeys = "";
        // strings is static and never cleared, so values from an earlier load remain unless they
        // are overwritten.
        for (LangItem item : LangItem.values()) {
            if (!strings.containsKey(item)) {
                strings.put(item, ChatColor.translateAlternateColorCodes('&', item.getDefaultString()));
                missingKeys = missingKeys + item.toString() + " ";
            }
        }
        if (missingKeys.length() > 0)
        System.out.println("[BattleChests] [Lang] Language config is missing these keys: " + missingKeys.trim());
    }

    public void generateDefault() {
        YamlConfiguration cfg = null;
        // When the file already exists, every item's value in it is overwritten with its default
        // before saving.
        if (langFile.exists()) {
            cfg = YamlConfiguration.loadConfiguration(langFile);
        } else {
            cfg = new YamlConfiguration();
        }
        for (LangItem item : LangItem.values()) {
            cfg.set("strings." + item.toString(), item.getDefaultString());
        }
        // Creates the data folder first so that saving can succeed on a fresh install.
        langFile.getParentFile().mkdirs();
        try {
            cfg.save(langFile);
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("[BattleChests] [Lang] Couldn't create default language file");
        }
    }
}
