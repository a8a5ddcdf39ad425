/*
 * Stores faction chests in an SQLite table where each row holds a faction id, a chest name and the
 * chest's serialized contents. The constructor opens the connection and creates the table and its
 * index, so it must finish before any other call. saveChest writes one chest, loadChests rebuilds
 * every stored chest into a map from faction to chest name to chest, and removeFactionChests
 * deletes all rows of one faction. All of them share the single connection opened here.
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
	private String createQuery = "CREATE TABLE IF NOT EXISTS fc_chests (id INTEGER PRIMARY KEY AUTOINCREMENT, faction VARCHAR, chest VARCHAR, content TEXT)";
	/**
	 * The unique index on (faction, chest) lets INSERT OR REPLACE in saveChest overwrite the
	 * existing row for the same faction and chest name instead of adding a second row.
	 */
	private String indexQuery = "CREATE UNIQUE INDEX IF NOT EXISTS fc_chests_idx ON fc_chests(faction, chest)";
	
	public DataManager(String dbFile) throws Exception {
		// Loads the SQLite JDBC driver; if it is missing this throws, and the caller treats that
		// as fatal.
		Class.forName("org.sqlite.JDBC");
		dbConn = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
		executeUpdate(createQuery);
		executeUpdate(indexQuery);
	}
	
	private void executeUpdate(String query) throws Exception {
		try (Statement sqlStatement = dbConn.createStatement()) {
			sqlStatement.executeUpdate(query);
		}
	}
	
	/**
	 * The statement is left open here, so the caller must close it through the result set's
	 * getStatement, as loadChests does.
	 */
	private ResultSet executeQuery(String query) throws Exception {
		Statement sqlStatement = dbConn.createStatement();
		return sqlStatement.executeQuery(query);
	}
	
	/**
	 * Called on every save, so a chest's row always holds its latest serialized contents.
	 */
	public void saveChest(String FactionId, String ChestName, FCVirtualChest VirtualChest) throws Exception {		
		try (PreparedStatement sqlStatement = dbConn.prepareStatement("INSERT OR REPLACE INTO fc_chests(faction, chest, content) VALUES (?,?,?)")) {
			sqlStatement.setString(1, FactionId);
			sqlStatement.setString(2, ChestName);
			sqlStatement.setString(3, VirtualChest.serialize());
			sqlStatement.executeUpdate();
		}
	}
	
	public void removeFactionChests(String FactionId) throws Exception {
		try (PreparedStatement sqlStatement = dbConn.prepareStatement("DELETE FROM fc_chests WHERE faction=?")) {
			sqlStatement.setString(1, FactionId);
			sqlStatement.executeUpdate();
		}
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
				
				// Each row's text is turned back into an inventory; a row that cannot be parsed
				// makes the exception end the whole load.
				Inventory deserializedInventory = InventoryStringDeSerializer.StringToInventory(ChestContent);
				
				FCVirtualChest VirtualChest = new FCVirtualChest(FactionId, ChestName, deserializedInventory);
				// Builds the inner map on a faction's first row, so for rows (7, bank) and (7,
				// tools) faction 7 ends up with one map of two chests.
				if(!VirtualChests.containsKey(FactionId)) {
					VirtualChests.put(FactionId, new HashMap<String, FCVirtualChest>());
				}
				VirtualChests.get(FactionId).put(ChestName, VirtualChest);
				System.out.println("Loaded Chest! " + VirtualChest.serialize());
			}
		}
		return VirtualChests;
	}
}
