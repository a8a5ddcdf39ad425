// Stand-in for the Factions plugin: a player's faction (null for none) and role in it.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Role;

public class FPlayer {
	private Faction faction;
	private Role role = Role.NORMAL;

	public void join(Faction faction, Role role) {
		this.faction = faction;
		this.role = role;
	}

	public Faction getFaction() {
		return faction;
	}

	public Role getRole() {
		return role;
	}
}
