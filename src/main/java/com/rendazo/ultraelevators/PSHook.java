/*
 * Decides whether a player may use an elevator at a location inside a ProtectionStones region. Use
 * is allowed when that plug-in is off, when there is no region, or for admins, owners and members.
 * Any other player needs an explicit WorldGuard ALLOW through WGHook, and is otherwise denied.
 */
package com.rendazo.ultraelevators;

import dev.espi.protectionstones.PSRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PSHook {
    public boolean canUseElevator(Player player, Location loc) {
        if (!Bukkit.getPluginManager().isPluginEnabled("ProtectionStones")) return true;

        PSRegion region = PSRegion.fromLocation(loc);
        if (region == null) return true;

        if (player.hasPermission("ultraelevators.admin")) return true;

        if (region.isOwner(player.getUniqueId())) return true;
        if (region.isMember(player.getUniqueId())) return true;

        UltraElevators plugin = (UltraElevators) Bukkit.getPluginManager().getPlugin("UltraElevators");
        // The WorldGuard hook exists only if WorldGuard was present when the plugin loaded.
        if (plugin.getWgHook() != null) {
            return plugin.getWgHook().isExplicitlyAllowed(player, loc);
        }
        return false;
    }

    public boolean isInRegion(Location loc) {
        if (!Bukkit.getPluginManager().isPluginEnabled("ProtectionStones")) return false;
        return PSRegion.fromLocation(loc) != null;
    }
}
