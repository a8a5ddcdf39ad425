/*
 * Holds every faction chest in memory, keyed by faction id and then chest name, and serves the
 * chest commands from that map. The map is loaded once from the DataManager at construction, so
 * the data manager must already exist. After that the map is authoritative: single chests are
 * written back on creation, access change and inventory close, and saveAllChests writes all of
 * them. Database failures are caught and printed, and the in-memory state is left as it was.
 */
package eu.fenvania.phil.mc.factionschests;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FCVirtualChestManager {
	private HashMap<String, HashMap<String, FCVirtualChest>> VirtualChests;
	private FactionsChests fc;
	
	FCVirtualChestManager(FactionsChests fc) {
		this.fc = fc;
		try {
			VirtualChests = fc.getDataManager().loadChests();
		} catch (Exception ex) {
			VirtualChests = new HashMap<String, HashMap<String, FCVirtualChest>>();
			System.out.println("Error loading chests: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void clearChests(String FactionId) {
		// Database rows are removed only when the faction also has an entry in memory.
		if(VirtualChests.containsKey(FactionId)) {
			VirtualChests.remove(FactionId);
			try {
				fc.getDataManager().removeFactionChests(FactionId);
			} catch (Exception ex) {
				System.out.println("Error deleting faction chests: " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}
	
	public void listChests(Player p, String FactionId) {
		p.sendMessage("List of available faction chests for your faction:");
		if(VirtualChests.containsKey(FactionId)) {
			// An empty inner map occurs when createChest added the faction entry but then refused
			// the chest.
			if(VirtualChests.get(FactionId).size() != 0) {
				for(Map.Entry<String, FCVirtualChest> chest : VirtualChests.get(FactionId).entrySet()) {
					p.sendMessage("- " + chest.getKey() + (chest.getValue().isStaffbox() ? " (only officers and above)" : ""));
				}
			} else {
				p.sendMessage("Your faction has no chests so far.");
			}
		} else {
			p.sendMessage("Your faction has no chests so far.");
		}
	}
	
	public void saveAllChests() {
		for(Map.Entry<String, HashMap<String, FCVirtualChest>> faction : VirtualChests.entrySet()) {
			for(Map.Entry<String, FCVirtualChest> chest : faction.getValue().entrySet()) {
				try {
					fc.getDataManager().saveChest(faction.getKey(), chest.getKey(), chest.getValue());
				} catch(Exception ex) {
					System.out.println("Error saving all faction chests: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
	}
	
	public void saveChest(String FactionId, String ChestName) {
		try {
			// A missing faction or chest makes a get return null; the resulting exception is
			// caught here and only its message is printed.
			FCVirtualChest virtualChest = VirtualChests.get(FactionId).get(ChestName);
			fc.getDataManager().saveChest(FactionId, ChestName, virtualChest);
		} catch (Exception ex) {
			System.out.println("Error saving chest: " + ex.getMessage());
		}
	}
	
	public void changeAccess(Player p, String chest, String FactionId) {
		if(VirtualChests.containsKey(FactionId)) {
			if(VirtualChests.get(FactionId).containsKey(chest)) {
				if(VirtualChests.get(FactionId).get(chest).isStaffbox()) {
					VirtualChests.get(FactionId).get(chest).setStaffbox(false);
					p.sendMessage(ChatColor.GREEN + "The chest's access permission was set to M (all members).");
				} else {
					VirtualChests.get(FactionId).get(chest).setStaffbox(true);
					p.sendMessage(ChatColor.GREEN + "The chest's access permission was set to S (officers and above only).");
				}
				// The new flag is saved right away; the whole row is rewritten, including the
				// chest's current contents.
				saveChest(FactionId, chest);
			} else {
				p.sendMessage(ChatColor.YELLOW + "There is no chest with the specified name.");
			}
		} else {
			p.sendMessage(ChatColor.YELLOW + "Your faction does not seem to have any chests.");
		}
	}
	
	public void createChest(Player p, String chest, String FactionId, String access) {
		// The faction entry is created before any check, so it remains even when the chest is
		// refused.
		if(!VirtualChests.containsKey(FactionId)) {
			VirtualChests.put(FactionId, new HashMap<String, FCVirtualChest>());
		}
		// The limit counts existing chests: with maxchests 3 and three chests, 3 < 3 is false and
		// creation is refused.
		if(VirtualChests.get(FactionId).size() < fc.getConfig().getInt("maxchests")) {
			if(chest.length() <= 10) {
				if(access.equalsIgnoreCase("M") || access.equalsIgnoreCase("S")) {
					if(!VirtualChests.get(FactionId).containsKey(chest)) {
						int chestslots = fc.getConfig().getInt("chestslots");
						// Inventory sizes must be whole rows of nine; for example, 30 leaves a
						// remainder of 3 and falls back to 54, which is six rows.
						if(chestslots % 9 != 0) {
							fc.getLogger().info("Error: The setting chestslots has to be a multiple of 9. Using default value of 54 instead.");
							chestslots = 54;
						}
						if(fc.useEconomy()) {
							int chestprice = fc.getConfig().getInt("chestprice");
							// Payment is taken before the chest exists; without enough money the
							// method returns and nothing is created.
							if (fc.getEconomy().has(p.getName(), chestprice)) {
								p.sendMessage(ChatColor.YELLOW + "You payed " + chestprice + " " + fc.getEconomy().currencyNamePlural() + " for a chest.");
								fc.getEconomy().withdrawPlayer(p.getName(), chestprice);
							} else {
								p.sendMessage(ChatColor.YELLOW + "You need " + chestprice + " " + fc.getEconomy().currencyNamePlural() + " to buy a chest.");
								return;
							}
						}
						VirtualChests.get(FactionId).put(chest, new FCVirtualChest(FactionId, chest, fc.getConfig().getString("chesttitle"), chestslots, access));
						// The new, empty chest is saved at once, so it survives a restart even if
						// no one ever opens it.
						saveChest(FactionId, chest);
						p.sendMessage(ChatColor.GREEN + "The chest was successfully created.");
					} else {
						p.sendMessage(ChatColor.YELLOW + "A chest with that name already exists.");
					}
				} else {
					p.sendMessage(ChatColor.YELLOW + "Invalid chest access permission. Valid permissions are M (all members) and S (only officers and above).");
				}
			} else {
				p.sendMessage(ChatColor.YELLOW + "The maximum allowed length for chest names is 10.");
			}
		} else {
			p.sendMessage(ChatColor.YELLOW + "Your faction already has the maximum number of chests.");
		}
	}
	
	public void openChest(Player p, String chest, String FactionId, Boolean isStaff) {
		if(VirtualChests.containsKey(FactionId)) {
			if(VirtualChests.get(FactionId).containsKey(chest)) {
				// Non-staff are refused staff-only chests first; after that, a chest opens only
				// when nobody is viewing it, so this method admits one viewer at a time.
				if (VirtualChests.get(FactionId).get(chest).isStaffbox() && !isStaff) {
					p.sendMessage(ChatColor.YELLOW + "Members don't have access to this chest.");
				} else if(!VirtualChests.get(FactionId).get(chest).isOpened()) {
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
