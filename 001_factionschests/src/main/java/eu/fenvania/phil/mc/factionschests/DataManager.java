/*
 * Persists faction chests in an SQLite file, one row per faction and chest name, holding the
 * serialized inventory and an access flag. The constructor opens the connection and creates the
 * table and its unique index, so it must succeed before any other call. saveChest upserts one
 * chest, removeFactionChests deletes a faction's rows, loadChests rebuilds the nested
 * faction-to-chest map, and close ends the connection last.
 */
package eu.fenvania.phil.mc.factionschests;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;

public class DataManager {
	private Connection dbConn;
	private String createQuery = "CREATE TABLE IF NOT EXISTS fc_chests (" +
								 "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
								 "faction VARCHAR, " +
			  					 "chest VARCHAR, " +
								 "perm VARCHAR, " +
			  					 "content TEXT)";
	private String indexQuery = "CREATE UNIQUE INDEX IF NOT EXISTS fc_chests_idx " +
								"ON fc_chests(faction, chest)";
	
	private FactionsChests fc;
	
	public DataManager(String dbFile, FactionsChests fc) throws Exception {
		this.fc = fc;
		// Loads the SQLite JDBC driver class so DriverManager can resolve the jdbc:sqlite URL.
		Class.forName("org.sqlite.JDBC");
		dbConn = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
		executeUpdate(createQuery);
		// The index is created after the table it refers to; it makes each (faction, chest) pair
		// unique, which INSERT OR REPLACE in saveChest relies on.
		executeUpdate(indexQuery);
	}
	
	private void executeUpdate(String query) throws Exception {
		try (Statement sqlStatement = dbConn.createStatement()) {
			sqlStatement.executeUpdate(query);
		}
	}
	private ResultSet executeQuery(String query) throws Exception {
		// The statement is left open because closing it would also close the returned result set;
		// the caller closes it, as loadChests does.
		Statement sqlStatement = dbConn.createStatement();
		return sqlStatement.executeQuery(query);
	}
	
	public void saveChest(String FactionId, String ChestName, FCVirtualChest VirtualChest) throws Exception {
		// When a row with the same faction and chest already exists, the unique index makes SQLite
		// replace it instead of adding a second row.
		try (PreparedStatement sqlStatement = dbConn.prepareStatement("INSERT OR REPLACE INTO fc_chests(faction, chest, content, perm) VALUES (?,?,?,?)")) {
			sqlStatement.setString(1, FactionId);
			sqlStatement.setString(2, ChestName);
			sqlStatement.setString(3, VirtualChest.serialize());
			sqlStatement.setString(4, VirtualChest.isStaffbox() ? "S" : "M");
			sqlStatement.executeUpdate();
		}
	}
	
	public void removeFactionChests(String FactionId) throws Exception {
		try (PreparedStatement sqlStatement = dbConn.prepareStatement("DELETE FROM fc_chests WHERE faction=?")) {
			sqlStatement.setString(1, FactionId);
			sqlStatement.executeUpdate();
		}
	}
	
	public void close() throws Exception {
		dbConn.close();
	}
	
	public HashMap<String, HashMap<String, FCVirtualChest>> loadChests() throws Exception {
		HashMap<String, HashMap<String, FCVirtualChest>> VirtualChests = new HashMap<String, HashMap<String, FCVirtualChest>>();
		ResultSet rs = executeQuery("SELECT * FROM fc_chests");
		// Closing the statement closes its result set too.
		try (Statement sqlStatement = rs.getStatement()) {
			while(rs.next()) {
				String FactionId = rs.getString("faction");
				String ChestName = rs.getString("chest");
				String ChestContent = rs.getString("content");
				String ChestAccess = rs.getString("perm");
				Inventory deserializedInventory = InventoryStringDeSerializer.StringToInventory(ChestContent);
				// Each loaded chest gets the currently configured title, not the one in use when
				// it was saved; a perm value of S makes it a staff box.
				FCVirtualChest VirtualChest = new FCVirtualChest(FactionId, ChestName, fc.getConfig().getString("chesttitle"), deserializedInventory, ChestAccess);
				if(!VirtualChests.containsKey(FactionId)) {
					VirtualChests.put(FactionId, new HashMap<String, FCVirtualChest>());
				}
				VirtualChests.get(FactionId).put(ChestName, VirtualChest);
			}
		}
		return VirtualChests;
	}
	
}
