/*
 * Runs the FactionsChests plugin end to end on the stub server. Each test starts a server in a
 * fresh temporary folder, loads the compiled plugin from target/classes and feeds it console lines
 * such as "ann /f addchest bank s", then checks the printed replies. The start and run helpers
 * share the console buffer, and each clears it first so that what it returns holds only its own
 * output. Calling start again in one test builds a new server on the same folder without stopping
 * the old one, so later checks show only what the plugin had already written to its database.
 */
package eu.fenvania.phil.mc.factionschests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import com.massivecraft.factions.event.FactionCreateEvent;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plugin on the stand-in server as the README's start does, loaded by its plugin.yml,
 * and drives it with the server's input lines: ann is an officer of faction 1, bob and cat are
 * NORMAL members.
 */
class FactionsChestsTest {
	/**
	 * JUnit gives each test a new empty folder, so chests and config never carry over between
	 * tests.
	 */
	@TempDir
	File root;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	/** Starts a server on root with the given config.yml lines; returns what the start printed. */
	private String start(boolean withFactions, String... config) throws Exception {
		// This is the same folder the stub server gives a plugin named FactionsChests,
		// root/plugins/<name>; the stop test reads the database from it.
		File dataFolder = new File(root, "plugins/FactionsChests");
		// With no lines, any config.yml written by an earlier start in the same test stays in
		// place.
		if(config.length > 0) {
			dataFolder.mkdirs();
			Files.write(new File(dataFolder, "config.yml").toPath(), Arrays.asList(config));
		}
		// Cleared before the server is built, so started holds only what this load logged.
		console.reset();
		server = new Server(root, new PrintStream(console, true), withFactions);
		// Reads plugin.yml from the compiled classes and enables the plugin; an onEnable error is
		// logged, not thrown, so the test goes on.
		plugin = server.load(new File("target/classes"));
		String started = console.toString();
		// The Server constructor swaps in a fresh FPlayers, so every start must redo the joins;
		// their output is dropped by run's reset after started was taken.
		run("join ann 1 officer", "join bob 1 normal", "join cat 1 normal");
		return started;
	}

	private String start(String... config) throws Exception {
		return start(true, config);
	}

	/** Feeds input lines to the server; returns what it printed. */
	private String run(String... lines) {
		// A line the server can't carry out shows up as a "Could not do" message in this output
		// rather than as a thrown error.
		console.reset();
		for(String line : lines) {
			server.handle(line);
		}
		return console.toString();
	}

	@Test
	void addchestCreatesChest() throws Exception {
		start();
		// The s argument makes the chest officers-only, as the listing shows.
		assertEquals("[ann] The chest was successfully created.\n", run("ann /f addchest bank s"));
		assertTrue(run("ann /f listchests").contains("- bank (only officers and above)"));
	}

	@Test
	void addchestRefusals() throws Exception {
		start("maxchests: 2");
		// elevenchars has 11 characters, one over the limit of 10.
		assertTrue(run("ann /f addchest elevenchars").contains("The maximum allowed length for chest names is 10."));
		assertTrue(run("ann /f addchest bank x").contains("Invalid chest access permission."));
		run("ann /f addchest bank", "ann /f addchest loot");
		assertTrue(run("ann /f addchest bank").contains("Your faction already has the maximum number of chests."));
		// The restart keeps bank and loot in the database; raising the limit to 3 lets the
		// repeated add get past the count check and reach the duplicate-name refusal.
		start("maxchests: 3");
		assertTrue(run("ann /f addchest bank").contains("A chest with that name already exists."));
	}

	@Test
	void chestslotsNotMultipleOfNineFallsBackTo54() throws Exception {
		// 30 is not a multiple of 9 (30 % 9 = 3); the stub server's createInventory would throw
		// for that size, so the plugin must fall back to 54.
		start("chestslots: 30");
		assertTrue(run("ann /f addchest loot").contains("The setting chestslots has to be a multiple of 9."));
		assertTrue(run("ann /f openchest loot").contains("(54 slots)"));
	}

	@Test
	void economyChargesChestprice() throws Exception {
		// The price goes through the Vault economy stub: 150 pays for one chest at 100 and leaves
		// 50, too little for a second.
		start("useEconomy: true", "useVault: true", "chestprice: 100");
		run("money ann 150");
		assertTrue(run("ann /f addchest bank").contains("You payed 100 coins for a chest."));
		assertTrue(run("ann /f addchest loot").contains("You need 100 coins to buy a chest."));
		assertFalse(run("ann /f listchests").contains("loot"));
	}

	@Test
	void permissionsNeedTheNode() throws Exception {
		start("usePermissions: true", "useVault: true");
		assertTrue(run("ann /f addchest bank").contains("You don't have permission to use this command."));
		// Grants the node through the Vault permission stub, which is keyed by player name.
		run("perm ann FactionsChests.add");
		assertTrue(run("ann /f addchest bank").contains("The chest was successfully created."));
	}

	@Test
	void listchestsListsTheFactionsChests() throws Exception {
		start();
		run("ann /f addchest bank s", "ann /f addchest loot");
		String list = run("bob /f listchests");
		assertTrue(list.contains("[bob] - bank (only officers and above)\n"));
		assertTrue(list.contains("[bob] - loot\n"));
	}

	@Test
	void openchestOpensChest() throws Exception {
		start();
		run("ann /f addchest loot");
		// A new chest is empty, so no slot lines follow the title.
		assertEquals("bob opened FCVC - Faction Chest - loot (54 slots)\n", run("bob /f openchest loot"));
	}

	@Test
	void openchestRefusals() throws Exception {
		start();
		// bob keeps loot open, so cat is refused until bob closes it.
		run("ann /f addchest bank s", "ann /f addchest loot", "bob /f openchest loot");
		assertTrue(run("bob /f openchest bank").contains("Members don't have access to this chest."));
		assertTrue(run("cat /f openchest loot").contains("This chest is currently opened by another player."));
		run("bob close");
		assertTrue(run("cat /f openchest loot").contains("cat opened"));
	}

	@Test
	void chestaccessTogglesForOfficersOnly() throws Exception {
		start();
		run("ann /f addchest loot");
		assertTrue(run("bob /f chestaccess loot").contains("Only officers and above can use this command."));
		// loot was created without an access argument, so the toggle takes it from everyone to
		// officers only.
		assertTrue(run("ann /f chestaccess loot").contains("set to S (officers and above only)"));
		assertTrue(run("bob /f openchest loot").contains("Members don't have access to this chest."));
	}

	@Test
	void factionCreateClearsItsChestsUnlessCancelled() throws Exception {
		start();
		run("ann /f addchest loot");
		// Faction 1 is the one all three players joined; a cancelled create must leave its chests
		// alone.
		FactionCreateEvent cancelled = new FactionCreateEvent("1");
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);
		assertTrue(run("ann /f listchests").contains("- loot"));
		// Fires the same event uncancelled; the restart then shows that the clearing reached the
		// database.
		run("create 1");
		start();
		assertTrue(run("ann /f listchests").contains("Your faction has no chests so far."));
	}

	@Test
	void closingChestSavesItsItemsInTheirSlots() throws Exception {
		start();
		// Slot 0 gets durability 7 and stone's durability defaults to 0; the close fires the
		// InventoryCloseEvent on which the chest is saved.
		run("ann /f addchest loot", "bob /f openchest loot", "bob put 0 diamond 3 7", "bob put 2 stone 64", "bob close");
		// A new start without stop: only the close has saved; slot 1 stays empty.
		start();
		assertEquals("bob opened FCVC - Faction Chest - loot (54 slots)\n  0: DIAMOND x3 durability 7\n  2: STONE x64 durability 0\n",
				run("bob /f openchest loot"));
	}

	@Test
	void stopSavesOpenChests() throws Exception {
		start();
		run("ann /f addchest loot", "bob /f openchest loot", "bob put 5 bread 2");
		server.stop();
		// Disabling closes the database, so no file handle of this process stays on it.
		String db = new File(root, "plugins/FactionsChests/virtual_chests.db").getCanonicalPath();
		// Each entry under /proc/self/fd links to a file this process holds open; none may resolve
		// to the database.
		for(File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(db.equals(fd.getCanonicalPath()));
		}
		// bob still had loot open when the server stopped, so only the disable could have saved
		// the bread.
		start();
		assertTrue(run("bob /f openchest loot").contains("  5: BREAD x2 durability 0\n"));
	}

	@Test
	void creatingAndChangingAccessSaveAtOnce() throws Exception {
		start();
		// Nothing is closed or stopped before the restart, so both the creation and the toggle
		// must already be stored.
		run("ann /f addchest bank", "ann /f chestaccess bank");
		start();
		assertTrue(run("bob /f openchest bank").contains("Members don't have access to this chest."));
		assertTrue(run("ann /f openchest bank").contains("ann opened"));
	}

	@Test
	void startupStopsWhenDisabled() throws Exception {
		// The plugin must disable itself with its own message; an exception would instead be
		// logged by PluginManager as "Error occurred".
		assertTrue(start(false).contains("Factions not found - disabling plugin"));
		assertFalse(console.toString().contains("Error occurred"));
		assertFalse(plugin.isEnabled());
		assertNull(((FactionsChests) plugin).inventoryListener);
		assertNull(((FactionsChests) plugin).factionsListener);

		// A directory at the database path makes the data manager fail to open it.
		new File(root, "plugins/FactionsChests/virtual_chests.db").mkdirs();
		String started = start(true);
		assertTrue(started.contains("Error initializing Data Manager - disabling plugin"));
		assertFalse(started.contains("Error occurred"));
		assertFalse(plugin.isEnabled());
		assertNull(((FactionsChests) plugin).inventoryListener);
		// Only the header prints, so no subcommand was added to /f.
		assertEquals("[ann] Unknown command. Commands:\n", run("ann /f openchest loot"));
	}
}
