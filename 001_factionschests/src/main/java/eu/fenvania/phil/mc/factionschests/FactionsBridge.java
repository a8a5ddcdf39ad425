/*
 * Static helpers that reach into the shared Factions singletons: one maps a player to their
 * faction id and the other registers a subcommand under the Factions base command.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.P;
import com.massivecraft.factions.cmd.FCommand;

import org.bukkit.entity.Player;

public class FactionsBridge {
		public static String PlayerToFactionId(Player player) {
			FPlayer fplayer = FPlayers.i.get(player);
			return fplayer.getFaction().getId();
		}
		
		public static void addSubCommand(FCommand cmd) {
			P.p.cmdBase.addSubCommand(cmd);
		}
}
