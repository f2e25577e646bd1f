// Stand-in for WorldGuard's com.sk89q.worldguard.bukkit.WorldGuardPlugin: the plug-in the host registers as WorldGuard.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    public static WorldGuardPlugin inst() { return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard"); }
    public LocalPlayer wrapPlayer(Player player) { return player::getUniqueId; }
}
