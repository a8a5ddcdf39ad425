// Stand-in for the Bukkit API: a titled inventory of slots and the players viewing it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;

public class Inventory {
	private final InventoryHolder holder;
	private final String title;
	private final ItemStack[] contents;
	private final List<Player> viewers = new ArrayList<Player>();

	public Inventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		this.contents = new ItemStack[size];
	}

	public int getSize() {
		return contents.length;
	}

	public String getTitle() {
		return title;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		// This stub stores the stack object itself, whereas a Bukkit server stores a copy.
		contents[slot] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		clear();
		System.arraycopy(items, 0, contents, 0, items.length);
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public List<Player> getViewers() {
		return viewers;
	}
}
