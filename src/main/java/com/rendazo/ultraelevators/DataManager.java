/*
 * Reads block locations back from a YAML list of "world,x,y,z" entries, one Location per entry.
 * The file is loaded once in the constructor, so each call to getElevatorLocations parses the
 * contents as they were then; an entry that fails is logged and skipped instead of ending the
 * list.
 */
package com.rendazo.ultraelevators;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the legacy data.yml, a list "elevators" of "world,x,y,z" strings. Used only by the
 * migration to SQLite.
 */
public class DataManager {
    private final UltraElevators plugin;
    private final FileConfiguration data;

    public DataManager(UltraElevators plugin) {
        this.plugin = plugin;
        this.data = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "data.yml"));
    }

    public List<Location> getElevatorLocations() {
        List<Location> locations = new ArrayList<>();
        for (String entry : data.getStringList("elevators")) {
            try {
                // "world,1,64,1" splits into four parts, but "broken" gives one part, so reading
                // p[1] throws and the catch below sends it to the warning.
                String[] p = entry.split(",");
                World world = Bukkit.getWorld(p[0]);
                if (world != null) {
                    locations.add(new Location(world, Double.parseDouble(p[1]), Double.parseDouble(p[2]),
                            Double.parseDouble(p[3])));
                    // Skips the warning, so only entries that failed to parse or name an unloaded
                    // world reach it.
                    continue;
                }
            } catch (Exception ignored) {
            }
            // Malformed, or its world is not loaded.
            plugin.getLogger().warning("Entrada de data.yml ignorada: " + entry);
        }
        return locations;
    }
}
