// Stand-in for the Bukkit API: handlers are called in this order.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Two priorities here; Bukkit also has LOWEST, LOW, HIGH and HIGHEST.
	 */
	NORMAL, MONITOR
}
