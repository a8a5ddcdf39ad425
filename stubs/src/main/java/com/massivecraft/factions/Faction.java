// Stand-in for the Factions plugin: a faction, known by its id.
package com.massivecraft.factions;

public class Faction {
	private final String id;

	public Faction(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
