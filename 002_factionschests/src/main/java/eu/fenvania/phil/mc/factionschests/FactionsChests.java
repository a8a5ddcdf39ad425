/*
 * Plugin entry point. On enable it requires the Factions plugin, hooks a Vault economy if one
 * exists, makes sure the data folder exists and opens the SQLite file inside it. It then builds
 * one chest manager that the inventory listener, the faction listener and the three subcommands
 * all share. The order matters: the manager needs the data manager, and the listeners and commands
 * need the manager. So a missing Factions plugin or a storage error disables the plugin and
 * returns before any of them are registered.
 */
package eu.fenvania.phil.mc.factionschests;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsChests extends JavaPlugin {
	private static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Static, so other classes can read the economy and the useEco flag that onEnable sets.
	 */
	public static Economy economy = null;
	public static boolean useEco = false;
	
	public FCInventoryListener inventoryListener;
	public FCFactionsListener factionsListener;
	
	public FCVirtualChestManager cm;
	public DataManager dm;
	
    public void onEnable(){
    	if(this.getServer().getPluginManager().getPlugin("Factions") == null) {
        	log.info(String.format("[%s] - Factions not found - disabling plugin", getDescription().getName()));
        	this.getServer().getPluginManager().disablePlugin(this);
        	return;
        }
    	
    	// A missing economy is not fatal; it only leaves useEco false.
    	if(!setupEconomy()) {
	    	log.info(String.format("[%s] - Vault not found or no economy plugin installed - economy features are not available", getDescription().getName()));
	    	useEco = false;
    	} else {
    		useEco = true;
    	}
    	
    	// The database file goes into this folder, so the folder must exist before the connection
    	// opens.
    	if(!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}
    	
        // Initialize Data Manager
        try {
        	// The path is the data folder, a separator, and then virtual_chests.db.
        	dm = new DataManager(this.getDataFolder().getPath() + File.separator + "virtual_chests.db");
        } catch (Exception ex) {
        	ex.printStackTrace();
        	log.info(String.format("[%s] - Error initializing Data Manager - disabling plugin", getDescription().getName()));
        	this.getServer().getPluginManager().disablePlugin(this);
        	return;
        }
        
        // Initialize Manager
        cm = new FCVirtualChestManager(dm);
        
        // Register InventoryListener
        inventoryListener = new FCInventoryListener(cm);
        this.getServer().getPluginManager().registerEvents(inventoryListener, this);
        
        // Register FactionsListener
        factionsListener = new FCFactionsListener(cm);
        this.getServer().getPluginManager().registerEvents(factionsListener, this);
        
        // Add FactionsChests commands
        FactionsBridge.addSubCommand(new FCCmdOpen(this.cm));
        FactionsBridge.addSubCommand(new FCCmdAdd(this.cm));
        FactionsBridge.addSubCommand(new FCCmdList(this.cm));
    }
     
    public void onDisable() {
        //Nothing to do here at this time
    }
    
    /**
     * Returns true only when Vault is installed and a registered provider yields an economy;
     * otherwise economy keeps whatever value it held before.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
}
