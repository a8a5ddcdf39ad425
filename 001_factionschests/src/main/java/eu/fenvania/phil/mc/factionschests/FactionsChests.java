/*
 * Plugin entry point that wires the chest feature into a running server. onEnable checks that
 * Factions is present, turns optional Vault economy and permission support on or off, and opens
 * the SQLite store. It then builds the chest manager, which loads all chests, and only after that
 * registers the listeners and subcommands that use it. The getters hand these shared objects to
 * the commands and the manager, and onDisable saves and closes in reverse order.
 */
package eu.fenvania.phil.mc.factionschests;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsChests extends JavaPlugin {
	
    private static final Logger log = Logger.getLogger("Minecraft");
    public Economy economy = null;
    public boolean useEco = false;
    public Permission perms = null;
    public boolean usePerms = false;
    
    public FCInventoryListener inventoryListener;
    public FCFactionsListener factionsListener;
    
    public FCVirtualChestManager cm;
	public DataManager dm;
	
	public void onEnable() {
		loadConfig();
		
		// Check if Factions is installed
		if(this.getServer().getPluginManager().getPlugin("Factions") == null) {
			log.info(String.format("[%s] - Factions not found - disabling plugin", getDescription().getName()));
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Check if Vault and an economy plugin are installed and if the economy feature is enabled
		if(this.getConfig().getBoolean("useEconomy") && this.getConfig().getBoolean("useVault") && setupEconomy()) {
			useEco = true;
		} else {
			log.info(String.format("[%s] - Vault not found or disabled or no economy plugin installed - economy features are not available", getDescription().getName()));
			useEco = false;
		}
		if(this.getConfig().getBoolean("usePermissions") && this.getConfig().getBoolean("useVault") && setupPerms()) {
			usePerms = true;
		} else {
			log.info(String.format("[%s] - Vault not found or disabled or no permissions plugin installed - permission features are not available", getDescription().getName()));
			usePerms = false;
		}
		
		// basic plugin data directory setup
		if(!this.getDataFolder().exists()) {
			this.getDataFolder().mkdir();
		}
		
		try {
			// The database file lives in the plugin's data folder, which is created just above if
			// it is missing.
			dm = new DataManager(this.getDataFolder().getPath() + File.separator + "virtual_chests.db", this);
		} catch (Exception ex) {
			ex.printStackTrace();
			log.info(String.format("[%s] - Error initializing Data Manager - disabling plugin", getDescription().getName()));
			this.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		// Must come after the data manager, since this constructor loads all chests through
		// getDataManager.
		cm = new FCVirtualChestManager(this);
		
		// Register the inventory listener
		inventoryListener = new FCInventoryListener(cm);
		getServer().getPluginManager().registerEvents(inventoryListener, this);
		// Register the factions listener
		factionsListener = new FCFactionsListener(cm);
		getServer().getPluginManager().registerEvents(factionsListener, this);
		
		// Each command is added as a subcommand of the Factions base command through
		// FactionsBridge.
		FactionsBridge.addSubCommand(new FCCmdOpen (this));
		FactionsBridge.addSubCommand(new FCCmdAdd  (this));
		FactionsBridge.addSubCommand(new FCCmdList (this));
		FactionsBridge.addSubCommand(new FCCmdAccess (this));
	}
	
	private void loadConfig() {
		// Copies defaults from the plugin's bundled configuration into the loaded one, and
		// saveConfig writes them to disk so any missing keys appear in the file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	public Economy getEconomy() {
		return this.economy;
	}
	
	public Boolean useEconomy() {
		return this.useEco;
	}
	
	public Permission getPerms() {
		return this.perms;
	}
	
	public Boolean usePerms() {
		return this.usePerms;
	}
	
	public DataManager getDataManager() {
		return this.dm;
	}
	
	public FCVirtualChestManager getChestManager() {
		return this.cm;
	}
	
	/**
	 * Every chest in memory is written on shutdown, including ones never closed since their last
	 * save; then the database is closed.
	 */
	public void onDisable() {
		// No chest manager exists when onEnable disabled the plugin before making one.
		if(cm != null) {
			cm.saveAllChests();
		}
		if(dm != null) {
			try {
				dm.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		// Vault exposes the economy as a Bukkit service; with no registered provider, economy
		// stays null and false is returned.
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp != null) {
			economy = rsp.getProvider();
		}
		return (economy != null);
	}
	
	private boolean setupPerms() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		// Same lookup as setupEconomy, for Vault's permission service.
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if (rsp != null) {
			perms = rsp.getProvider();
		}
		return (perms != null);
	}
}
