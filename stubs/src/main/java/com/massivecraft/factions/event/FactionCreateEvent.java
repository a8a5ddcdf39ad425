// Stand-in for the Factions plugin: fired when a faction is created; a listener may cancel it.
package com.massivecraft.factions.event;

public class FactionCreateEvent {
	private final String factionId;
	private boolean cancelled;

	public FactionCreateEvent(String factionId) {
		this.factionId = factionId;
	}

	public String getFactionId() {
		return factionId;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
