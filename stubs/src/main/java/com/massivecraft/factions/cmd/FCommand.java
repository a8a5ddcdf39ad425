// Stand-in for the Factions plugin: a /f command, which checks its sender and arguments before perform().
package com.massivecraft.factions.cmd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import org.bukkit.entity.Player;

public abstract class FCommand {
	public List<String> aliases = new ArrayList<String>();
	public List<String> requiredArgs = new ArrayList<String>();
	public Map<String, String> optionalArgs = new LinkedHashMap<String, String>();
	public String permission;
	public boolean disableOnLock;
	public boolean errorOnToManyArgs;
	public boolean senderMustBePlayer;
	public boolean senderMustBeMember;
	public List<FCommand> subCommands = new ArrayList<FCommand>();
	private String helpShort;

	public Player me;
	public FPlayer fme;
	public Faction myFaction;
	public List<String> args;

	public abstract void perform();

	public void setHelpShort(String helpShort) {
		this.helpShort = helpShort;
	}

	public String getHelpShort() {
		return helpShort;
	}

	public void addSubCommand(FCommand cmd) {
		subCommands.add(cmd);
	}

	public String argAsString(int index) {
		return index < args.size() ? args.get(index) : null;
	}

	public String getUsage() {
		StringBuilder usage = new StringBuilder("/f " + aliases.get(0));
		for (String arg : requiredArgs) {
			usage.append(" <" + arg + ">");
		}
		for (Map.Entry<String, String> arg : optionalArgs.entrySet()) {
			usage.append(" [" + arg.getKey() + "=" + arg.getValue() + "]");
		}
		return usage.toString();
	}

	/** Hands on to the subcommand named by the first argument, or checks the sender and arguments and performs. */
	public void execute(Player sender, List<String> args) {
		for (FCommand cmd : subCommands) {
			if (!args.isEmpty() && cmd.aliases.contains(args.get(0))) {
				cmd.execute(sender, args.subList(1, args.size()));
				return;
			}
		}
		// This stub never checks permission or senderMustBePlayer; Factions' command base refuses
		// such senders before perform.
		FPlayer fplayer = FPlayers.i.get(sender);
		if (senderMustBeMember && fplayer.getFaction() == null) {
			sender.sendMessage("You are not member of any faction.");
		} else if (args.size() < requiredArgs.size()) {
			sender.sendMessage("Too few arguments. Use like this: " + getUsage());
		} else if (errorOnToManyArgs && args.size() > requiredArgs.size() + optionalArgs.size()) {
			sender.sendMessage("Too many arguments. Use like this: " + getUsage());
		} else {
			me = sender;
			fme = fplayer;
			myFaction = fplayer.getFaction();
			this.args = args;
			perform();
		}
	}
}
