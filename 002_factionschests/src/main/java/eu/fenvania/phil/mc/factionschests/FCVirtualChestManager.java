/*
 * Keeps every faction chest in memory as a map from faction id to chest name to chest. That map is
 * loaded once through the data manager at construction, and the list, create and open actions all
 * read it. Changes go to the map first and are then written through the data manager. Storage
 * errors are printed, not thrown, so after a failure the map and the stored rows can differ.
 */
package eu.fenvania.phil.mc.factionschests;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FCVirtualChestManager {
	private HashMap<String, HashMap<String, FCVirtualChest>> VirtualChests;
	private DataManager dm;
	
	FCVirtualChestManager(DataManager dm) {
		this.dm = dm;
		try {
			VirtualChests = dm.loadChests();
		} catch (Exception ex) {
			// If loading fails the manager starts with no chests, so the plugin keeps running.
			VirtualChests = new HashMap<String, HashMap<String, FCVirtualChest>>();
			System.out.println("Error loading chests: " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	public void clearChests(String FactionId) {
		// The stored rows are deleted only when the faction is in the map.
		if(VirtualChests.containsKey(FactionId)) {
			VirtualChests.remove(FactionId);
			try {
				dm.removeFactionChests(FactionId);
			} catch (Exception ex) {
				System.out.println("Error deleting faction chests: " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
	
	public void listChests(Player p, String FactionId) {
		p.sendMessage("List of available faction chests for your faction:");
		if(VirtualChests.containsKey(FactionId)) {
			for(Map.Entry<String, FCVirtualChest> chest : VirtualChests.get(FactionId).entrySet()) {
		        p.sendMessage("- " + chest.getKey());
		    }
		} else {
			p.sendMessage("Your faction has no chests so far.");
		}
	}
	
	public void saveChest(String FactionId, String ChestName) {
		try {
			// If the faction has no inner map this throws a NullPointerException, which is caught
			// and printed like a storage error.
			FCVirtualChest virtualChest = VirtualChests.get(FactionId).get(ChestName);
			dm.saveChest(FactionId, ChestName, virtualChest);
		} catch (Exception ex) {
			System.out.println("Error saving chest: " + ex.getMessage());
		}
	}
	
	public void createChest(Player p, String chest, String FactionId) {
		// For a faction's first chest, for example bank in faction 7, the empty inner map is
		// created and the duplicate check is skipped. A second create of bank hits the else branch
		// and returns before saving.
		if(!VirtualChests.containsKey(FactionId)) {
			VirtualChests.put(FactionId, new HashMap<String, FCVirtualChest>());
		} else if(VirtualChests.get(FactionId).containsKey(chest)) {
			p.sendMessage(ChatColor.YELLOW + "A chest with that name already exists.");
			return;
		}
		VirtualChests.get(FactionId).put(chest, new FCVirtualChest(FactionId, chest));
		saveChest(FactionId, chest);
		p.sendMessage(ChatColor.GREEN + "The chest was successfully created.");
	}
	
	public void openChest(Player p, String chest, String FactionId) {
		if(VirtualChests.containsKey(FactionId)) {
			if(VirtualChests.get(FactionId).containsKey(chest)) {
				// The inventory is shown only while the chest does not report itself as opened.
				if(!VirtualChests.get(FactionId).get(chest).isOpened()) {
					p.openInventory(VirtualChests.get(FactionId).get(chest).getInventory());
				} else {
					p.sendMessage(ChatColor.YELLOW + "This chest is currently opened by another player. Please try again later.");
				}
			} else {
				p.sendMessage(ChatColor.YELLOW + "There is no chest with the specified name.");
			}
		} else {
			p.sendMessage(ChatColor.YELLOW + "Your faction does not seem to have any chests.");
		}
	}
}
