// Stand-in for the Bukkit API (the host server can't be had here): gives plugins the running server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
