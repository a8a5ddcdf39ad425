package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.event.FactionCreateEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * When a faction is created and no handler cancelled the event, drops any chests stored under its
 * id, so a reused id starts with none.
 */
public class FCFactionsListener implements Listener {
	private FCVirtualChestManager cm;
	
	FCFactionsListener(FCVirtualChestManager cm) {
		this.cm = cm;
	}
	
	@EventHandler(priority=EventPriority.MONITOR)
	public void onFactionCreate(FactionCreateEvent event) {
		if(!event.isCancelled()) {
			System.out.println("Deleting old faction chests.");
			cm.clearChests(event.getFactionId());
		}
	}
}
