// Stand-in for the Factions plugin (an outside plugin that can't be had here): the plugin and its /f command.
package com.massivecraft.factions;

import com.massivecraft.factions.cmd.FCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin {
	public static P p;

	/** /f: runs the subcommand named by the first argument, else lists the subcommands. */
	public final FCommand cmdBase = new FCommand() {
		@Override
		public void perform() {
			me.sendMessage("Unknown command. Commands:");
			for (FCommand cmd : subCommands) {
				me.sendMessage(cmd.getUsage() + " - " + cmd.getHelpShort());
			}
		}
	};
}
