/*
 * Tests the plug-in's lifecycle and admin features through the test host. It checks the files
 * written and hooks registered on enable, recipes added, replaced on reload and removed on
 * disable, the give command with its error replies, tab completion, and the repeating particle
 * task. It also covers the one-time move from the legacy data.yml and how the SQLite store keeps
 * its records across a restart. Most commands are dispatched from the console, whose replies
 * collect in order in host.console.received.
 */
package com.rendazo.ultraelevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.WorldGuard;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

import standin.HostPlayer;

class PluginTest extends HostTest {
    @Test
    void enablesWithItsFilesHooksRecipesAndCommandThenDisables() throws Exception {
        // With WorldGuard and a second protection plug-in present, the flag and both hooks are set
        // up.
        start("WorldGuard", "ProtectionStones");
        // Every default file exists after the first enable, including the three type files.
        for (String name : List.of("config.yml", "guis.yml", "messages.yml", "guide.txt", "elevators.db",
                "types/shulker.yml", "types/gold.yml", "types/quartz.yml")) {
            assertTrue(new File(plugin.getDataFolder(), name).exists(), name);
        }
        // The flag is registered in WorldGuard's flag registry under "ultra-elevators".
        assertNotNull(WorldGuard.getInstance().getFlagRegistry().get("ultra-elevators"));
        assertNotNull(plugin.getWgHook());
        assertNotNull(plugin.getPsHook());
        assertNotNull(plugin.getCommand("ultraelevators"));
        // Each type's recipe key is "elevator_" followed by its id.
        assertTrue(host.recipes.containsKey(new NamespacedKey(plugin, "elevator_gold")));

        host.disable(plugin);
        // Disabling removes every recipe the plug-in added.
        assertTrue(host.recipes.isEmpty());
    }

    @Test
    void typesGiveTaggedItemsAndRecipesThatPlayersDiscover() throws Exception {
        start();
        ElevatorType gold = plugin.getTypeManager().getType("gold");
        // The gold type's size of 3 and quartz's distance of 20 come from the default type files.
        assertEquals(3, gold.getElevatorSize());
        assertEquals(20, plugin.getTypeManager().getType("quartz").getMaxDistance());
        ItemStack item = gold.getItem();
        assertEquals(Material.GOLD_BLOCK, item.getType());
        assertEquals("gold", tag(item, "elevator_type"));
        // The item carries an unbreaking enchantment as well as its type tag.
        assertTrue(item.getItemMeta().hasEnchant(Enchantment.UNBREAKING));

        NamespacedKey key = new NamespacedKey(plugin, "elevator_gold");
        // The recipe's result carries the type tag too, so a crafted item works as an elevator.
        // 'E' in the shape stands for ender pearl.
        ShapedRecipe recipe = (ShapedRecipe) host.recipes.get(key);
        assertEquals("gold", tag(recipe.getResult(), "elevator_type"));
        assertEquals(Material.ENDER_PEARL, recipe.getIngredientMap().get('E'));
        // A player already online discovers the recipe.
        assertTrue(steve.discovered.contains(key));
    }

    @Test
    void reloadReplacesRecipesAndReadsEditedTypes() throws Exception {
        start();
        // The ingredient key "XY" is longer than one character and is dropped, so only 'Q' reaches
        // the recipe. The new gold file has no recipe section, so gold's recipe is gone after the
        // reload.
        write("types/quartz.yml", "material: QUARTZ_BLOCK\nrecipe:\n  enabled: true\n  shape: [\"QQ\"]\n"
                + "  ingredients:\n    Q: QUARTZ_BLOCK\n    XY: STONE\n");
        write("types/gold.yml", "material: GOLD_BLOCK\n");
        host.dispatch(host.console, "ultraelevators reload");

        assertEquals("[UltraElevators] Configuración recargada.", host.console.received.get(0));
        assertFalse(host.recipes.containsKey(new NamespacedKey(plugin, "elevator_gold")));
        ShapedRecipe quartz = (ShapedRecipe) host.recipes.get(new NamespacedKey(plugin, "elevator_quartz"));
        assertEquals(List.of('Q'), List.copyOf(quartz.getIngredientMap().keySet()));
        assertTrue(steve.discovered.contains(new NamespacedKey(plugin, "elevator_quartz")));
        // A second reload removes the recipes before adding them again, so none is refused as a duplicate.
        host.dispatch(host.console, "ultraelevators reload");
        // Only quartz's recipe remains after the second reload.
        assertEquals(1, host.recipes.size());
    }

    @Test
    void giveCommandPutsTheTypeItemInThePlayersInventory() throws Exception {
        start();
        // A lowercase name still finds the player. The amount is 3.
        host.dispatch(host.console, "ultraelevators give steve gold 3");
        ItemStack item = steve.getInventory().getItem(0);
        assertEquals(3, item.getAmount());
        assertEquals("gold", tag(item, "elevator_type"));
        // The reply uses the type id and the player's real name.
        assertEquals("[UltraElevators] Has dado 3x gold a Steve.", host.console.received.get(0));
    }

    @Test
    void commandRefusesBadArgumentsAndPlayersWithoutPermission() throws Exception {
        start();
        // Each line gets one reply, in order: unknown player, unknown type, "x" that does not
        // parse, 0 below 1, then the usage line for too few arguments, no arguments and an unknown
        // subcommand.
        for (String line : List.of("give Nobody gold", "give Steve nope", "give Steve gold x", "give Steve gold 0",
                "give Steve", "", "fly")) {
            // trim makes the empty line the bare command with no arguments.
            host.dispatch(host.console, ("ultraelevators " + line).trim());
        }
        assertEquals(List.of("[UltraElevators] Jugador no encontrado: Nobody",
                "[UltraElevators] Tipo de ascensor no encontrado: nope",
                "[UltraElevators] Cantidad inválida: x", "[UltraElevators] Cantidad inválida: 0",
                "[UltraElevators] Uso: /ultraelevators reload | give <jugador> <tipo> [cantidad]",
                "[UltraElevators] Uso: /ultraelevators reload | give <jugador> <tipo> [cantidad]",
                "[UltraElevators] Uso: /ultraelevators reload | give <jugador> <tipo> [cantidad]"), host.console.received);
        assertNull(steve.getInventory().getItem(0));

        // A player without the admin permission is refused and gets no tab suggestions.
        host.dispatch(steve, "ultraelevators give Steve gold");
        assertEquals("[UltraElevators] No tienes permiso para usar este comando.", lastChat());
        assertNull(steve.getInventory().getItem(0));
        assertEquals(List.of(), host.tabComplete(steve, "ultraelevators "));
        steve.permissions.put("ultraelevators.admin", true);
        // Once the permission is granted, give works with the default amount.
        host.dispatch(steve, "ultraelevators give Steve gold");
        assertNotNull(steve.getInventory().getItem(0));
    }

    @Test
    void tabCompletesSubCommandsPlayersAndTypes() throws Exception {
        start();
        // An empty word lists both subcommands, "R" matches reload ignoring case, "st" gives the
        // player and "g" gives gold. A fourth word gets nothing.
        assertEquals(List.of("give", "reload"), host.tabComplete(host.console, "ultraelevators "));
        assertEquals(List.of("reload"), host.tabComplete(host.console, "ultraelevators R"));
        assertEquals(List.of("Steve"), host.tabComplete(host.console, "ultraelevators give st"));
        assertEquals(List.of("gold"), host.tabComplete(host.console, "ultraelevators give Steve g"));
        assertEquals(List.of(), host.tabComplete(host.console, "ultraelevators give Steve gold "));
    }

    @Test
    void taskShowsEachElevatorsParticlesEveryTenTicks() throws Exception {
        start();
        place("gold", 0, 64, 0);
        place("shulker", 3, 64, 0);
        // Nothing shows for 19 ticks. The 20th tick shows one particle per elevator, FLAME for
        // gold and WITCH for shulker, and the next 10 ticks add a second round, for 4 in total.
        host.tick(19);
        assertTrue(world.particles.isEmpty());
        host.tick(1);
        assertEquals(2, world.particles.size());
        assertTrue(world.particles.containsAll(List.of(Particle.FLAME, Particle.WITCH)));
        host.tick(10);
        assertEquals(4, world.particles.size());
    }

    @Test
    void legacyDataMigratesOnceToShulkerElevators() throws Exception {
        // One entry in a loaded world, one in the unloaded "nether" and one malformed. Only the
        // first becomes a shulker elevator with the purple block.
        write("data.yml", "elevators:\n  - world,1,64,1\n  - nether,2,64,2\n  - broken\n");
        start();
        DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(new Location(world, 1, 64, 1));
        assertEquals("shulker", data.typeId);
        assertEquals("PURPLE_SHULKER_BOX", data.blockId);
        assertEquals(1, plugin.getDatabaseManager().getElevators().size());
        // data.yml is renamed to data.yml.bak, so the move does not run again on the next start.
        assertFalse(new File(plugin.getDataFolder(), "data.yml").exists());
        assertTrue(new File(plugin.getDataFolder(), "data.yml.bak").exists());
    }

    @Test
    void storeKeepsCountsUpdatesAndRemovesRecordsAcrossARestart() throws Exception {
        start();
        DatabaseManager store = plugin.getDatabaseManager();
        UUID owner = steve.getUniqueId();
        // Record 1 is owned and has a block, record 2 is owned with no block, and record 3 has
        // neither.
        store.addElevator(new Location(world, 1, 64, 1), "gold", "GOLD_BLOCK", owner);
        store.addElevator(new Location(world, 2, 64, 2), "gold", null, owner);
        store.addElevator(new Location(world, 3, 64, 3), "quartz", null, null);
        // y 64.7 lies in block 64, so this updates record 2.
        store.updateBlock(new Location(world, 2, 64.7, 2), "RAW_GOLD_BLOCK");
        store.removeElevator(new Location(world, 1, 64, 1));
        // Disabling and starting again over the same folder means only the database file carries
        // the records across.
        host.disable(plugin);

        start();
        store = plugin.getDatabaseManager();
        assertFalse(store.isElevator(new Location(world, 1, 64, 1)));
        assertEquals("RAW_GOLD_BLOCK", store.getElevatorData(new Location(world, 2, 64, 2)).blockId);
        assertNull(store.getElevatorData(new Location(world, 3, 64, 3)).blockId);
        // Only record 2 counts: record 1 was removed and record 3 has no owner.
        assertEquals(1, store.getElevatorCount(owner));
        assertEquals(2, store.getElevators().size());

        host.disable(plugin);
        start();
        // Records of a world that is not loaded keep no world and are skipped by the task.
        host.worlds.remove("world");
        assertTrue(plugin.getDatabaseManager().getElevators().stream().allMatch(l -> l.getWorld() == null));
        host.tick(20);
    }
}
