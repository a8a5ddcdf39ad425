/*
 * Factions subcommand that opens a named chest of the sender's faction; after an optional
 * FactionsChests.open node check, the chest manager decides access using the staff flag passed
 * here.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.cmd.FCommand;
import com.massivecraft.factions.struct.Permission;
import com.massivecraft.factions.struct.Role;

public class FCCmdOpen extends FCommand {
	FactionsChests fc;
	
	public FCCmdOpen(FactionsChests fc) {
		this.fc = fc;
		
		this.aliases.add("openchest");
		
		this.requiredArgs.add("name");
		
		this.permission = Permission.HELP.node;
		
		this.disableOnLock = false;
		
		this.errorOnToManyArgs = false;
		
		this.senderMustBePlayer = true;
		this.senderMustBeMember = true;
		
		this.setHelpShort("Opens a faction chest.");
	}
	
	@Override
	public void perform() {
		if(fc.usePerms()) {
			if(fc.getPerms().has(me, "FactionsChests.open")) {
				// Any role other than NORMAL counts as staff, so officer-only chests open for
				// them.
				fc.getChestManager().openChest(me, argAsString(0), this.myFaction.getId(), !(this.fme.getRole() == Role.NORMAL));
			} else {
				me.sendMessage("You don't have permission to use this command.");
			}
		} else {
			fc.getChestManager().openChest(me, argAsString(0), myFaction.getId(), !(this.fme.getRole() == Role.NORMAL));
		}
	}

}
