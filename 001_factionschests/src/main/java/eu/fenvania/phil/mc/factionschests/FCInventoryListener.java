/*
 * Writes a faction chest to the database whenever a player closes its inventory.
 */
package eu.fenvania.phil.mc.factionschests;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class FCInventoryListener implements Listener {
	private FCVirtualChestManager cm;
	
	FCInventoryListener(FCVirtualChestManager cm) {
		this.cm = cm;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onInventoryClose(InventoryCloseEvent event) {
		// Chest inventories are recognized by the FCVC prefix that FCVirtualChest puts on every
		// title; their holder then carries the faction id and chest name.
		if(event.getInventory().getTitle().startsWith("FCVC")) {
			FCVirtualChestDataHolder dh = (FCVirtualChestDataHolder) event.getInventory().getHolder();
			cm.saveChest(dh.getFactionId(), dh.getChestName());
		}
	}

}
