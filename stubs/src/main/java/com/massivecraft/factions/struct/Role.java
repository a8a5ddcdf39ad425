// Stand-in for the Factions plugin: a member's rank, lowest first.
package com.massivecraft.factions.struct;

public enum Role {
	NORMAL, OFFICER, LEADER
}
