package eu.fenvania.phil.mc.factionschests;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Turns a chest's inventory into the text stored in the content column and back: the size, then
 * "slot#type#amount#durability" for each filled slot, all separated by ";".
 */
public class InventoryStringDeSerializer {
	public static String InventoryToString(Inventory inventory) {
		// Size comes first, then one part per filled slot: a 54-slot chest with 3 diamonds of
		// durability 7 in slot 0 gives "54;0#DIAMOND#3#7", and an empty chest gives just "54".
		StringBuilder serialized = new StringBuilder().append(inventory.getSize());
		ItemStack[] items = inventory.getContents();
		for(int slot = 0; slot < items.length; slot++) {
			if(items[slot] != null) {
				serialized.append(";" + slot + "#" + items[slot].getType().name() + "#" + items[slot].getAmount() + "#" + items[slot].getDurability());
			}
		}
		return serialized.toString();
	}
	
	/**
	 * Slots not named in the text stay empty.
	 */
	public static Inventory StringToInventory(String serializedInventory) {
		String[] parts = serializedInventory.split(";");
		// parts[0] is the size, and createInventory refuses a size that is not a multiple of 9.
		Inventory inventory = Bukkit.getServer().createInventory(null, Integer.parseInt(parts[0]), "");
		for(int i = 1; i < parts.length; i++) {
			String[] item = parts[i].split("#");
			// An unknown type name or a missing field throws.
			inventory.setItem(Integer.parseInt(item[0]), new ItemStack(Material.valueOf(item[1]), Integer.parseInt(item[2]), Short.parseShort(item[3])));
		}
		return inventory;
	}
}
