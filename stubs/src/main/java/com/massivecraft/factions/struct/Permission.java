// Stand-in for the Factions plugin: its permission nodes.
package com.massivecraft.factions.struct;

public enum Permission {
	HELP("factions.help");

	public final String node;

	Permission(String node) {
		this.node = node;
	}
}
