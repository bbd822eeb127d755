// Bukkit API stand-in, to run the plug-in here.
package net.md_5.bungee.api;

public enum ChatColor {
	/**
	 * Only these three constants exist in this stub; the real enum defines every color and format
	 * code.
	 */
	RED('c'), GOLD('6'), BOLD('l');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) >= 0) {
				b[i] = '§';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
