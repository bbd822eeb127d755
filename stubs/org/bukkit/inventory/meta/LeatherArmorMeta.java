// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

	void setColor(Color color);
}
