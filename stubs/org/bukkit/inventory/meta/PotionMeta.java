// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {

	boolean addCustomEffect(PotionEffect effect, boolean overwrite);
}
