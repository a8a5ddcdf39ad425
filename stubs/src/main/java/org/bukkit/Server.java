// Stand-in for the Bukkit server, the host program (not rebuilt here): it loads a plugin jar by its
// plugin.yml, enables it, and carries out player actions read line by line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.P;
import com.massivecraft.factions.event.FactionCreateEvent;
import com.massivecraft.factions.struct.Role;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Economy economy = new Economy();
	private final Permission permission = new Permission();

	/**
	 * A server in the folder root (plugins keep their data in root/plugins/<name>/) that prints to out.
	 * Vault is always installed with its economy and permission services; Factions where withFactions.
	 */
	public Server(File root, PrintStream out, boolean withFactions) {
		this.root = root;
		this.out = out;
		// This replaces any earlier server, since the tests start several in one JVM; Bukkit
		// refuses to set its singleton twice.
		Bukkit.server = this;
		Logger log = Logger.getLogger("");
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		FPlayers.i = new FPlayers();
		P.p = null;
		if (withFactions) {
			P.p = new P();
			add(P.p, "Factions");
		}
		add(new JavaPlugin(), "Vault");
		servicesManager.register(Economy.class, economy);
		servicesManager.register(Permission.class, permission);
	}

	private void add(JavaPlugin plugin, String name) {
		plugin.init(this, name, new File(root, "plugins" + File.separator + name));
		pluginManager.addPlugin(plugin);
	}

	/** Loads the plugin in a jar (or class folder) by its plugin.yml's name and main class, and enables it. */
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		add(plugin, (String) description.get("name"));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		if (size % 9 != 0) {
			throw new IllegalArgumentException("Inventory size must be a multiple of 9, not " + size);
		}
		return new Inventory(holder, size, title);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	/** Carries out one line of input; false once the server is to stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				return false;
			case "join":
				FPlayers.i.get(player(words[1])).join(new Faction(words[2]), Role.valueOf(words[3].toUpperCase()));
				break;
			case "create":
				pluginManager.callEvent(new FactionCreateEvent(words[1]));
				break;
			case "money":
				economy.setBalance(words[1], Double.parseDouble(words[2]));
				break;
			case "perm":
				permission.add(words[1], words[2]);
				break;
			default:
				act(player(words[0]), words);
			}
		} catch (RuntimeException ex) {
			out.println("Could not do '" + line + "': " + ex);
		}
		return true;
	}

	private void act(Player player, String[] words) {
		Inventory open = player.getOpenInventory();
		if (words[1].equals("/f") && P.p != null) {
			P.p.cmdBase.execute(player, Arrays.asList(words).subList(2, words.length));
		} else if (words[1].equals("/f")) {
			out.println("Unknown command");
		} else if ((words[1].equals("put") || words[1].equals("close")) && open == null) {
			out.println(player.getName() + " has no inventory open");
		} else if (words[1].equals("put")) {
			short durability = words.length > 5 ? Short.parseShort(words[5]) : 0;
			open.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase()), Integer.parseInt(words[4]), durability));
		} else if (words[1].equals("close")) {
			player.closeInventory();
		} else {
			out.println("Unknown action " + words[1]);
		}
	}

	/** Disables the plugins, as a server does when it stops. */
	public void stop() {
		// Plugins are disabled in load order, Factions and Vault before the loaded plugin, whereas
		// Bukkit disables in reverse load order.
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	/** java -jar stubs.jar [--no-factions] <plugin jar>, run in the server's folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out, !args[0].equals("--no-factions"));
		server.load(new File(args[args.length - 1]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}
}
