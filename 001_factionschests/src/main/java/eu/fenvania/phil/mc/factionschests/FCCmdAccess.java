/*
 * Factions subcommand that lets an officer or higher toggle a chest of their own faction between
 * member access and officer-only access; the chest manager does the toggle and saves it.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.cmd.FCommand;
import com.massivecraft.factions.struct.Permission;
import com.massivecraft.factions.struct.Role;

public class FCCmdAccess extends FCommand {
	FactionsChests fc;
	
	public FCCmdAccess(FactionsChests fc) {
		this.fc = fc;
		
		this.aliases.add("chestaccess");
		
		this.requiredArgs.add("name");
		
		this.permission = Permission.HELP.node;
		
		this.disableOnLock = false;
		
		this.errorOnToManyArgs = false;
		
		this.senderMustBePlayer = true;
		this.senderMustBeMember = true;
		
		this.setHelpShort("Changes the access permissions of chest <name> between M (all members) and S (officers and above only).");
	}

	@Override
	public void perform() {
		// With a Vault permission plugin, the node FactionsChests.access is checked first; the
		// role check applies in both branches.
		if(fc.usePerms()) {
			if(fc.getPerms().has(me, "FactionsChests.access")) {
				// Plain members (Role.NORMAL) are refused; any other role may toggle.
				if(fme.getRole() == Role.NORMAL) {
					me.sendMessage("Only officers and above can use this command.");
				} else {
					fc.getChestManager().changeAccess(me, argAsString(0), myFaction.getId());
				}
			} else {
				me.sendMessage("You don't have permission to use this command.");
			}
		} else {
			if(fme.getRole() == Role.NORMAL) {
				me.sendMessage("Only officers and above can use this command.");
			} else {
				fc.getChestManager().changeAccess(me, argAsString(0), myFaction.getId());
			}
		}
	}
	
}
