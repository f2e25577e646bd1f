package com.rendazo.ultraelevators;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.HostPlayer;
import standin.HostWorld;

/** Runs the plug-in as the stand-in host loads it: plugin.yml, onLoad, onEnable, events, commands, task. */
abstract class HostTest {
    /**
     * One folder per test. Each start within a test reuses it, so a restart keeps the data.
     */
    @TempDir
    File dir;
    Host host;
    HostWorld world;
    HostPlayer steve;
    UltraElevators plugin;

    /** A new server over the same folder, with these other plug-ins present, the world, the plug-in and Steve. */
    void start(String... others) throws Exception {
        host = new Host(dir);
        for (String other : others) host.present(other);
        world = host.world("world");
        plugin = (UltraElevators) host.load(getClass().getClassLoader());
        // Joins standing on the block at 0, 64, 0.
        steve = host.join("Steve", new Location(world, 0.5, 65, 0.5));
    }

    @AfterEach
    void stop() {
        if (plugin != null && plugin.isEnabled()) host.disable(plugin);
    }

    void write(String path, String text) throws Exception {
        File file = new File(dir, "plugins/UltraElevators/" + path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    Block place(String type, int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        host.place(steve, block, plugin.getTypeManager().getType(type).getItem());
        return block;
    }

    /** Steve stands on the block at x, y, z, then jumps or sneaks. */
    void ride(boolean up, int x, int y, int z) {
        // Centre of the block, one up so the player stands on top of it.
        steve.teleport(new Location(world, x + 0.5, y + 1, z + 0.5));
        // A jump moves one block up from the current spot.
        if (up) host.fire(new PlayerJumpEvent(steve, steve.getLocation(), steve.getLocation().add(0, 1, 0)));
        else host.fire(new PlayerToggleSneakEvent(steve, true));
    }

    double y() { return steve.getLocation().getY(); }

    String tag(ItemStack item, String key) {
        return item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, key), PersistentDataType.STRING);
    }

    /**
     * The newest entry. Throws if nothing was sent.
     */
    String lastBar() { return steve.actionBar.get(steve.actionBar.size() - 1); }
    String lastChat() { return steve.received.get(steve.received.size() - 1); }
}
