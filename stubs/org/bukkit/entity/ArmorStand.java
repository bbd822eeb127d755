// Bukkit API stand-in, to run the plug-in here.
package org.bukkit.entity;

public interface ArmorStand extends Entity {

	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	void setVisible(boolean visible);

	void setSmall(boolean small);

	void setGravity(boolean gravity);
}
