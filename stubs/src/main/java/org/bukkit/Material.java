// Stand-in for the Bukkit API: a few item types.
package org.bukkit;

public enum Material {
	/**
	 * Eight types here, so valueOf throws for any other name Bukkit knows.
	 */
	STONE, DIRT, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, BREAD, DIAMOND_SWORD
}
