// Stand-in for the Factions plugin: the faction membership of each player.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FPlayers {
	public static FPlayers i = new FPlayers();
	private final Map<String, FPlayer> players = new HashMap<String, FPlayer>();

	public FPlayer get(Player player) {
		return players.computeIfAbsent(player.getName(), name -> new FPlayer());
	}
}
