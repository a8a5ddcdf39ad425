/*
 * Wraps one Bukkit inventory for a faction chest together with its staff-only flag. Every
 * constructor ends in the sized one, so each inventory gets an FCVirtualChestDataHolder and a
 * title starting with FCVC, both of which FCInventoryListener needs to find and save it.
 */
package eu.fenvania.phil.mc.factionschests;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class FCVirtualChest {
	private Inventory VirtualInventory;
	
	private Boolean staffBox = false;

	FCVirtualChest(String FactionId, String ChestName, String ChestTitle, int invSize, String accessPermissions) {
		FCVirtualChestDataHolder dh = new FCVirtualChestDataHolder(FactionId, ChestName);
		this.VirtualInventory = Bukkit.getServer().createInventory(dh, invSize, "FCVC - " + ChestTitle + " - " + ChestName);
		
		// Only S, in either case, marks a staff box; any other string gives member access.
		staffBox = accessPermissions.equalsIgnoreCase("S");
	}
	
	FCVirtualChest(String FactionId, String ChestName, String ChestTitle, String accessPermissions) {
		this(FactionId, ChestName, ChestTitle, 54, accessPermissions);
	}
	
	FCVirtualChest(String FactionId, String ChestName, String ChestTitle, Inventory deserializedInventory, String accessPermissions) {
		this(FactionId, ChestName, ChestTitle, deserializedInventory.getSize(), accessPermissions);
		// The contents are copied into the newly created inventory rather than keeping the
		// deserialized one, so the holder and title set above stay in place.
		this.VirtualInventory.setContents(deserializedInventory.getContents());
	}
	
	public String serialize() {
		return InventoryStringDeSerializer.InventoryToString(this.VirtualInventory);
	}
	
	public void loadSerializedInventory(String serializedInventory) {
		this.VirtualInventory.clear();
		this.VirtualInventory = InventoryStringDeSerializer.StringToInventory(serializedInventory);
	}
	
	public Boolean isOpened() {
		return this.VirtualInventory.getViewers().size() > 0;
	}
	
	public Inventory getInventory() {
		return this.VirtualInventory;
	}
	
	public Boolean isStaffbox() {
		return staffBox;
	}
	
	public void setStaffbox(Boolean value) {
		staffBox = value;
	}
}
