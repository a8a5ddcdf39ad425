/*
 * Factions subcommand that lists the chests of the sender's faction, checking the
 * FactionsChests.list node only when Vault permissions are in use.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.cmd.FCommand;
import com.massivecraft.factions.struct.Permission;

public class FCCmdList extends FCommand {
	FactionsChests fc;
	
	public FCCmdList(FactionsChests fc) {
		this.fc = fc;
		
		this.aliases.add("listchests");
		
		this.permission = Permission.HELP.node;
		
		this.disableOnLock = false;
		
		this.errorOnToManyArgs = false;
		
		this.senderMustBePlayer = true;
		this.senderMustBeMember = true;
		
		this.setHelpShort("Lists the faction's chests.");
	}
	
	@Override
	public void perform() {
		if(fc.usePerms()) {
			if(fc.getPerms().has(me, "FactionsChests.list")) {
				// The list is read from the chest manager's in-memory map, not from the database.
				fc.getChestManager().listChests(me, this.myFaction.getId());
			} else {
				me.sendMessage("You don't have permission to use this command.");
			}
		} else {
			fc.getChestManager().listChests(me, this.myFaction.getId());
		}
	}

}
