/*
 * Carries the faction id and chest name on a chest inventory, so code that has only the inventory,
 * such as the close listener, can find the chest to save.
 */
package eu.fenvania.phil.mc.factionschests;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class FCVirtualChestDataHolder implements InventoryHolder {
	private String FactionId;
	private String ChestName;
	
	FCVirtualChestDataHolder(String FactionId, String ChestName) {
		this.FactionId = FactionId;
		this.ChestName = ChestName;
	}

	public String getFactionId() {
		return this.FactionId;
	}
	
	public String getChestName() {
		return this.ChestName;
	}

	@Override
	public Inventory getInventory() {
		return null;
	}
	
}
