/*
 * Checks elevator behaviour end to end through the test host: placing an elevator item records it
 * with its owner and block, placement limits come from permissions, a broken elevator drops its
 * item, and a player rides up by jumping or down by sneaking. setUp starts a fresh server for each
 * test. place builds elevators from a type's item, and ride stands the player on a block and fires
 * a jump or sneak event. Results are read from the store, block types, the last chat or action-bar
 * text, and the sounds and particles the world records.
 */
package com.rendazo.ultraelevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ElevatorTest extends HostTest {
    @BeforeEach
    void setUp() throws Exception {
        // A new server for each test, so elevators, config edits and messages do not carry over
        // between tests.
        start();
    }

    @Test
    void placingRecordsTheElevatorWithItsOwner() {
        // The quartz type places a QUARTZ_BLOCK, and that material name becomes the stored
        // blockId.
        Block block = place("quartz", 0, 64, 0);
        DatabaseManager.ElevatorData data = plugin.getDatabaseManager().getElevatorData(block.getLocation());
        assertEquals("quartz", data.typeId);
        assertEquals("QUARTZ_BLOCK", data.blockId);
        assertEquals(1, plugin.getDatabaseManager().getElevatorCount(steve.getUniqueId()));
        assertEquals("[UltraElevators] ¡Has colocado un ascensor!", lastChat());
        // An item without the type tag is a plain block.
        host.place(steve, world.getBlockAt(1, 64, 0), new ItemStack(Material.GOLD_BLOCK));
        assertFalse(plugin.getDatabaseManager().isElevator(new Location(world, 1, 64, 0)));
        // Nor is a placement that another plug-in cancelled first.
        BlockPlaceEvent cancelled = new BlockPlaceEvent(world.getBlockAt(2, 64, 0), plugin.getTypeManager().getType("quartz").getItem(), steve);
        cancelled.setCancelled(true);
        host.fire(cancelled);
        assertFalse(plugin.getDatabaseManager().isElevator(new Location(world, 2, 64, 0)));
        // Still 1, so neither refused placement was counted.
        assertEquals(1, plugin.getDatabaseManager().getElevatorCount(steve.getUniqueId()));
    }

    @Test
    void placementLimitComesFromPermissionsWildcardOpOrDefault() {
        // Set after start and not reloaded, so the limit is read at placement time.
        plugin.getConfig().set("default-limit", 1);
        place("gold", 0, 64, 0);
        // The second elevator would exceed the limit of 1, so the placement is undone and the
        // block stays air.
        Block refused = place("gold", 1, 64, 0);
        assertEquals(Material.AIR, refused.getType());
        assertEquals("[UltraElevators] Has alcanzado el límite máximo de ascensores permitidos (1).", lastChat());

        // The highest numeric limit, 3, applies and "vip" adds nothing. The player holds 1
        // elevator, places at x 1 and 2 to reach 3, and the one at x 3 is refused.
        steve.permissions.put("ultraelevators.limit.2", true);
        steve.permissions.put("ultraelevators.limit.3", true);
        steve.permissions.put("ultraelevators.limit.vip", true);
        place("gold", 1, 64, 0);
        place("gold", 2, 64, 0);
        assertEquals(Material.AIR, place("gold", 3, 64, 0).getType());

        // The wildcard lifts the limit, so the fourth elevator goes in.
        steve.permissions.put("ultraelevators.limit.*", true);
        assertEquals(Material.GOLD_BLOCK, place("gold", 3, 64, 0).getType());
        steve.permissions.remove("ultraelevators.limit.*");
        // Being op also lifts the limit, giving the fifth elevator and a count of 5.
        steve.op = true;
        assertEquals(Material.GOLD_BLOCK, place("gold", 4, 64, 0).getType());
        assertEquals(5, plugin.getDatabaseManager().getElevatorCount(steve.getUniqueId()));
    }

    @Test
    void breakingDropsTheElevatorItemTaggedWithItsBlock() {
        Block block = place("shulker", 0, 64, 0);
        // Changes the stored block directly, as choosing an appearance would.
        plugin.getDatabaseManager().updateBlock(block.getLocation(), "PINK_SHULKER_BOX");
        // A break that another plug-in cancelled first drops nothing and keeps the record.
        BlockBreakEvent cancelled = new BlockBreakEvent(block, steve);
        cancelled.setCancelled(true);
        host.fire(cancelled);
        assertTrue(world.drops.isEmpty());
        assertTrue(plugin.getDatabaseManager().isElevator(block.getLocation()));
        // The real break drops exactly one item. The item has the stored block's material and
        // carries both tags, and the record is gone.
        host.breakBlock(steve, block);
        assertEquals(1, world.drops.size());
        ItemStack drop = world.drops.get(0).getItemStack();
        assertEquals(Material.PINK_SHULKER_BOX, drop.getType());
        assertEquals("shulker", tag(drop, "elevator_type"));
        assertEquals("PINK_SHULKER_BOX", tag(drop, "block_id"));
        assertFalse(plugin.getDatabaseManager().isElevator(block.getLocation()));

        // Placed again, the item keeps the chosen block.
        host.place(steve, world.getBlockAt(0, 64, 0), drop);
        assertEquals(Material.PINK_SHULKER_BOX, world.getBlockAt(0, 64, 0).getType());
        assertEquals("PINK_SHULKER_BOX", plugin.getDatabaseManager().getElevatorData(new Location(world, 0, 64, 0)).blockId);
    }

    @Test
    void jumpingRidesUpToTheNextElevatorWithEffects() {
        // With elevators at 64, 74 and 90, a jump from 64 picks the nearest one above, 74, and
        // lands on top of it at y 75, centred at 0.5.
        place("shulker", 0, 64, 0);
        place("shulker", 0, 74, 0);
        place("shulker", 0, 90, 0);
        ride(true, 0, 64, 0);
        assertEquals(new Location(world, 0.5, 75, 0.5).toString(), steve.getLocation().toString());
        assertEquals("▲ Subiendo Ascensor de Shulker", lastBar());
        // A single teleport sound for the whole ride.
        assertEquals(List.of(Sound.ENTITY_ENDERMAN_TELEPORT), world.sounds);
        // Ten blocks at five particles a block, in the type's particle.
        assertEquals(50, world.particles.stream().filter(p -> p == Particle.WITCH).count());
    }

    @Test
    void sneakingRidesDownToTheNextElevator() {
        // A sneak from 74 picks the nearest elevator below, 64 and not 50, so the player ends at y
        // 65.
        place("shulker", 0, 50, 0);
        place("shulker", 0, 64, 0);
        place("shulker", 0, 74, 0);
        ride(false, 0, 74, 0);
        assertEquals(65, y());
        assertEquals("▼ Bajando Ascensor de Shulker", lastBar());
    }

    @Test
    void rideNeedsATargetAndWaitsForTheCooldown() {
        place("shulker", 0, 64, 0);
        // With no elevator above, the player stays at 65 and only gets the action-bar message.
        ride(true, 0, 64, 0);
        assertEquals(65, y());
        assertEquals("No hay otro ascensor en esa dirección.", lastBar());

        place("shulker", 0, 70, 0);
        // The first ride reaches 71. The ride back down comes at once and is refused by the
        // cooldown, so the player stays at 71. The remaining time prints with a comma or a dot
        // depending on the locale.
        ride(true, 0, 64, 0);
        ride(false, 0, 70, 0);
        assertEquals(71, y());
        assertTrue(lastBar().startsWith("Espera 0,") || lastBar().startsWith("Espera 0."), lastBar());
    }

    @Test
    void distanceLimitIsGlobalUnlessTheStartTypeSetsOne() {
        // A cooldown of 0 lets the rides in this test follow each other without waiting.
        plugin.getConfig().set("cooldown", 0);
        plugin.getConfig().set("max-distance", 5);
        place("shulker", 0, 64, 0);
        place("shulker", 0, 74, 0);
        // The gap of 10 blocks exceeds the global 5, so the ride is refused with an action-bar
        // message and a chat line.
        ride(true, 0, 64, 0);
        assertEquals(65, y());
        assertEquals("El siguiente ascensor está a más de 5 bloques.", lastBar());
        assertEquals("[UltraElevators] Distancia máxima: 5 bloques.", lastChat());

        // Quartz allows 20 whatever the global value.
        place("quartz", 5, 64, 0);
        place("quartz", 5, 74, 0);
        place("quartz", 5, 100, 0);
        // 64 to 74 is 10 blocks, within 20. From 74 the next elevator is 26 blocks up, so the
        // player stays at 75.
        ride(true, 5, 64, 0);
        assertEquals(75, y());
        ride(true, 5, 74, 0);
        assertEquals(75, y());
        assertEquals("El siguiente ascensor está a más de 20 bloques.", lastBar());
    }

    @Test
    void largeTypesCoverTheirSquareAndVanillaBlocksRideToo() {
        plugin.getConfig().set("cooldown", 0);
        place("gold", 0, 64, 0);
        place("gold", 0, 74, 0);
        place("shulker", 10, 64, 0);
        place("shulker", 10, 74, 0);
        // Gold has size 3, so standing at the corner (1, 64, 1) still rides, and the player lands
        // centred on the elevator's own column.
        ride(true, 1, 64, 1);
        assertEquals(new Location(world, 0.5, 75, 0.5).toString(), steve.getLocation().toString());
        // x 2 is outside gold's square, and x 11 is outside the single block of the shulker at x
        // 10, so neither rides.
        ride(true, 2, 64, 0);
        assertEquals(65, y());
        ride(true, 11, 64, 0);
        assertEquals(65, y());

        // Plain iron blocks with no record ride too while vanilla blocks are enabled: 64 to 80
        // lands at 81.
        world.getBlockAt(20, 64, 0).setType(Material.IRON_BLOCK);
        world.getBlockAt(20, 80, 0).setType(Material.IRON_BLOCK);
        ride(true, 20, 64, 0);
        assertEquals(81, y());
        // Once disabled, sneaking from 80 does nothing and the player stays at 81.
        plugin.getConfig().set("vanilla-blocks.enabled", false);
        ride(false, 20, 80, 0);
        assertEquals(81, y());
    }
}
