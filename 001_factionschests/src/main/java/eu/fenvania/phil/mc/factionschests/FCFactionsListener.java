/*
 * Listens for newly created factions and, at MONITOR priority after the other handlers, drops any
 * chests still stored under the new faction's id, both in memory and in the database.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.event.FactionCreateEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class FCFactionsListener implements Listener {
	private FCVirtualChestManager cm;
	
	FCFactionsListener(FCVirtualChestManager cm) {
		this.cm = cm;
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onFactionCreate(FactionCreateEvent event) {
		if(!event.isCancelled()) {
			// Clear all chests on the faction id
			cm.clearChests(event.getFactionId());
		}
	}
}
