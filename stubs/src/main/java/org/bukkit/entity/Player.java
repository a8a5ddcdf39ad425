// Stand-in for the Bukkit API: a player on the stand-in server, whose messages and views are printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player {
	private final String name;
	private final PrintStream out;
	private Inventory open;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** Closes what the player has open, then shows the inventory with its items. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
		// Printed only here, for the tests to read; Bukkit shows the inventory to the player and
		// prints nothing.
		out.println(name + " opened " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				out.println("  " + slot + ": " + item.getType() + " x" + item.getAmount() + " durability " + item.getDurability());
			}
		}
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void closeInventory() {
		if (open != null) {
			Inventory closed = open;
			open = null;
			closed.getViewers().remove(this);
			out.println(name + " closed " + closed.getTitle());
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed));
		}
	}
}
