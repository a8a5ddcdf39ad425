// Stand-in for the Bukkit API: chat colours, which the stand-in server's console doesn't show.
package org.bukkit;

public enum ChatColor {
	GREEN, YELLOW;

	@Override
	public String toString() {
		// This gives no text here, whereas Bukkit gives the colour's formatting code.
		return "";
	}
}
