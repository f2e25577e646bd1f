// Stand-in for WorldEdit's com.sk89q.worldedit.util.Location: it keeps the Bukkit location it came from.
package com.sk89q.worldedit.util;

public class Location {
    private final org.bukkit.Location bukkit;

    public Location(org.bukkit.Location bukkit) {
        this.bukkit = bukkit.clone();
    }

    public org.bukkit.Location bukkit() { return bukkit.clone(); }
}
