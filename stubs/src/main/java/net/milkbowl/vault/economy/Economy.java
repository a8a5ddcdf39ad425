// Stand-in for Vault's economy service (an outside plugin that can't be had here): a balance for each player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public void setBalance(String player, double amount) {
		balances.put(player, amount);
	}

	public boolean has(String player, double amount) {
		return balances.getOrDefault(player, 0.0) >= amount;
	}

	public void withdrawPlayer(String player, double amount) {
		balances.put(player, balances.getOrDefault(player, 0.0) - amount);
	}

	public String currencyNamePlural() {
		return "coins";
	}
}
