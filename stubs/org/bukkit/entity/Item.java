// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.entity;

public interface Item extends Entity {
}
