/*
 * Factions subcommand that creates a chest for the sender's faction after an optional Vault
 * permission check; the chest manager enforces the name, access, limit and price rules.
 */
package eu.fenvania.phil.mc.factionschests;

import com.massivecraft.factions.cmd.FCommand;
import com.massivecraft.factions.struct.Permission;

public class FCCmdAdd extends FCommand {
	FactionsChests fc;
	
	public FCCmdAdd(FactionsChests fc) {
		this.fc = fc;
		
		this.aliases.add("addchest");
		
		this.requiredArgs.add("name");
		// The default 'all' is only shown in help; perform falls back to M when no second argument
		// is given.
		this.optionalArgs.put("access", "all");
		
		this.permission = Permission.HELP.node;
		
		this.disableOnLock = false;
		
		this.errorOnToManyArgs = false;
		
		this.senderMustBePlayer = true;
		this.senderMustBeMember = true;
		
		this.setHelpShort("Creates a faction chest. If you pass 's' as an command parameter, the chest is only accessible from the rank officer and above.");
	}
	
	@Override
	public void perform() {
		if(fc.usePerms()) {
			if(fc.getPerms().has(me, "FactionsChests.add")) {
				String access = "M";
				if(this.args.size() >= 2) {
					// Passed on unchecked; createChest rejects anything but M or S.
					access = argAsString(1);
				}
				fc.getChestManager().createChest(me, argAsString(0), this.myFaction.getId(), access);
			} else {
				me.sendMessage("You don't have permission to use this command.");
			}
		} else {
			String access = "M";
			if(this.args.size() >= 2) {
				access = argAsString(1);
			}
			fc.getChestManager().createChest(me, argAsString(0), this.myFaction.getId(), access);
		}
	}

}
