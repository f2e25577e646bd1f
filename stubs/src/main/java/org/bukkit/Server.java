// Stand-in for Paper's org.bukkit.Server: the members that Bukkit's static calls reach.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import com.destroystokyo.paper.profile.PlayerProfile;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    Logger getLogger();
    World getWorld(String name);
    Player getPlayer(String name);
    Collection<? extends Player> getOnlinePlayers();
    PlayerProfile createProfile(UUID uuid);
    boolean addRecipe(Recipe recipe);
    boolean removeRecipe(NamespacedKey key);
    void updateRecipes();
    Inventory createInventory(InventoryHolder owner, int size, Component title);
}
