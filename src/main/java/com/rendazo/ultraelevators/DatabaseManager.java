/*
 * Keeps elevator records in one SQLite table and mirrors them in a map keyed by block coordinates.
 * Every row is read into the map once, in the constructor. Keys come from block coordinates, so
 * any point inside a block finds the same record: y 64.7 gives block 64. All writes go through
 * update, which does nothing when the connection never opened, so the map keeps working for the
 * session but nothing persists. close ends the connection.
 */
package com.rendazo.ultraelevators;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Elevator records in SQLite, mirrored in a map keyed by "world,x,y,z". Reads use the map only;
 * every write updates the map and then the database.
 */
public class DatabaseManager {
    private final UltraElevators plugin;
    /**
     * Keys have the form "world,x,y,z", built by key(...) and split apart again on commas in
     * getElevators.
     */
    private final Map<String, ElevatorData> elevators = new HashMap<>();
    /**
     * Stays null if opening failed, which update and close both check.
     */
    private Connection connection;

    /**
     * blockId can be changed so updateBlock edits the record in place; owner and blockId may both
     * be null.
     */
    public static class ElevatorData {
        public final String typeId;
        public String blockId;
        public final UUID owner;

        public ElevatorData(String typeId, String blockId, UUID owner) {
            this.typeId = typeId;
            this.blockId = blockId;
            this.owner = owner;
        }
    }

    public DatabaseManager(UltraElevators plugin) {
        this.plugin = plugin;
        plugin.getDataFolder().mkdirs();
        File file = new File(plugin.getDataFolder(), "elevators.db");
        try {
            // SQLite creates the database file if it is not there yet, which is why the folder is
            // created just above.
            connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
            try (Statement st = connection.createStatement()) {
                // The primary key allows one row per block, which the INSERT OR REPLACE in
                // addElevator relies on to overwrite instead of duplicating.
                st.executeUpdate("CREATE TABLE IF NOT EXISTS elevators (world TEXT, x INTEGER, y INTEGER, z INTEGER, "
                        + "type_id TEXT, block_id TEXT, owner TEXT, PRIMARY KEY (world, x, y, z))");
                // This result set is closed when the statement st is closed by the try block.
                ResultSet rs = st.executeQuery("SELECT * FROM elevators");
                while (rs.next()) {
                    // A null owner column stays null instead of reaching UUID.fromString.
                    String owner = rs.getString("owner");
                    elevators.put(key(rs.getString("world"), rs.getInt("x"), rs.getInt("y"), rs.getInt("z")),
                            new ElevatorData(rs.getString("type_id"), rs.getString("block_id"),
                                    owner == null ? null : UUID.fromString(owner)));
                }
            }
        } catch (SQLException e) {
            // The constructor does not throw, so the plug-in keeps running with whatever rows were
            // already read into the map.
            plugin.getLogger().severe("No se pudo abrir la base de datos SQLite: " + e.getMessage());
        }
    }

    private static String key(Location loc) {
        // getBlockX and the others floor, so the location (2, 64.7, 2) yields the key
        // "world,2,64,2".
        return key(loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    private static String key(String world, int x, int y, int z) {
        return world + "," + x + "," + y + "," + z;
    }

    /**
     * Binds each value to its ? in order, starting at index 1. A failure is only logged, and the
     * map has already been changed, so the two can differ until the next restart.
     */
    private void update(String sql, Object... values) {
        if (connection == null) return;
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().warning("Error al guardar en la base de datos: " + e.getMessage());
        }
    }

    public void addElevator(Location loc, String typeId, String blockId, UUID owner) {
        // Replaces any record already at this block, both in the map and, through the primary key,
        // in the table.
        elevators.put(key(loc), new ElevatorData(typeId, blockId, owner));
        update("INSERT OR REPLACE INTO elevators (world, x, y, z, type_id, block_id, owner) VALUES (?, ?, ?, ?, ?, ?, ?)",
                loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), typeId, blockId,
                owner == null ? null : owner.toString());
    }

    /**
     * A new list on each call, so records may be removed while it is iterated. A world that is not
     * loaded gives a location with a null world.
     */
    public List<Location> getElevators() {
        List<Location> list = new ArrayList<>();
        for (String k : elevators.keySet()) {
            String[] p = k.split(",");
            list.add(new Location(Bukkit.getWorld(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                    Integer.parseInt(p[3])));
        }
        return list;
    }

    public ElevatorData getElevatorData(Location loc) {
        return elevators.get(key(loc));
    }

    /**
     * Scans every record. A record with a null owner never matches, because equals(null) is false.
     */
    public int getElevatorCount(UUID owner) {
        int count = 0;
        for (ElevatorData data : elevators.values()) {
            if (owner.equals(data.owner)) count++;
        }
        return count;
    }

    /**
     * Removing a block that has no record changes nothing in the map and deletes no rows.
     */
    public void removeElevator(Location loc) {
        elevators.remove(key(loc));
        update("DELETE FROM elevators WHERE world = ? AND x = ? AND y = ? AND z = ?",
                loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    public boolean isElevator(Location loc) {
        return elevators.containsKey(key(loc));
    }

    public void updateBlock(Location loc, String blockId) {
        ElevatorData data = elevators.get(key(loc));
        // An unknown location returns before the database is touched, so this method never creates
        // a record.
        if (data == null) return;
        data.blockId = blockId;
        update("UPDATE elevators SET block_id = ? WHERE world = ? AND x = ? AND y = ? AND z = ?",
                blockId, loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    /**
     * After close the map still answers reads, but later writes fail in update and are only
     * logged.
     */
    public void close() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            plugin.getLogger().warning("Error al cerrar la base de datos: " + e.getMessage());
        }
    }
}
