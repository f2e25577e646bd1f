/*
 * Checks that the plugin guards elevators: region rules from WorldGuard and ProtectionStones
 * decide whether a player may ride up into a region, and elevator blocks and items are shielded
 * from fire, pistons, explosions, crafting, anvils and inventory moves. The region tests share
 * regionOverTarget for setup. Each then changes a flag, membership, ownership or permission and
 * asks ridesUp again. The other tests fire events straight at the host and check whether each
 * comes back cancelled, or with elevator blocks or items taken out.
 */
package com.rendazo.ultraelevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.domains.Association;
import com.sk89q.worldguard.protection.flags.StateFlag.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.HostInventory;
import standin.HostItem;
import standin.HostView;
import standin.Region;

class ProtectionTest extends HostTest {
    private Region region;

    /** Two elevators, the upper one inside a region. */
    private void regionOverTarget(boolean protectionStones, String... others) throws Exception {
        start(others);
        // A cooldown of 0 lets one test call ridesUp many times in a row without being held back
        // between rides.
        plugin.getConfig().set("cooldown", 0);
        place("gold", 0, 64, 0);
        place("gold", 0, 74, 0);
        // The box runs from x, z -5 to 5 and y 70 to 80, so the upper elevator at y 74 is inside
        // it and the lower one at y 64 is outside: only the arrival point is protected.
        region = new Region(world, -5, 70, -5, 5, 80, 5, protectionStones);
        host.regions.add(region);
    }

    /**
     * Rides from the lower elevator and counts success as the player standing at y 75, one above
     * the upper elevator block at 74; a refused ride leaves the player at some other height.
     */
    private boolean ridesUp() {
        ride(true, 0, 64, 0);
        return y() == 75;
    }

    @Test
    void worldGuardFlagDecidesForThePlayer() throws Exception {
        regionOverTarget(false, "WorldGuard");
        // With no flag set on the region, the ride goes through.
        assertTrue(ridesUp());
        region.flag(WGHook.ELEVATORS_FLAG, State.DENY);
        // A plain DENY refuses the ride and reports it twice, once in the action bar and once in
        // chat.
        assertFalse(ridesUp());
        assertEquals("No puedes usar ascensores aquí.", lastBar());
        assertEquals("[UltraElevators] Esta zona no permite usar ascensores.", lastChat());
        // Narrowing the DENY to non-members and making the player a member lets the ride through
        // again.
        region.flag(WGHook.ELEVATORS_FLAG, State.DENY, Association.NON_MEMBER);
        region.members.add(steve.getUniqueId());
        assertTrue(ridesUp());
        region.flag(WGHook.ELEVATORS_FLAG, State.ALLOW, Association.MEMBER);
        assertTrue(ridesUp());
    }

    @Test
    void protectionStonesLetsOwnersAndMembersAndStrangersOnlyWhenAllowed() throws Exception {
        // With ProtectionStones alone, a stranger is refused by default. Then membership,
        // ownership and the admin permission each let the ride through on their own, since the
        // previous grant is cleared before the next one is tried.
        regionOverTarget(true, "ProtectionStones");
        assertFalse(ridesUp());
        assertEquals("No puedes usar ascensores aquí.", lastBar());
        region.members.add(steve.getUniqueId());
        assertTrue(ridesUp());
        region.members.clear();
        region.owners.add(steve.getUniqueId());
        assertTrue(ridesUp());
        region.owners.clear();
        steve.permissions.put("ultraelevators.admin", true);
        assertTrue(ridesUp());
    }

    @Test
    void protectionStonesStrangersFollowTheWorldGuardFlag() throws Exception {
        // With both plug-ins loaded, a player who is neither owner nor member follows the
        // WorldGuard flag: DENY refuses the ride and ALLOW permits it.
        regionOverTarget(true, "WorldGuard", "ProtectionStones");
        region.flag(WGHook.ELEVATORS_FLAG, State.DENY);
        assertFalse(ridesUp());
        region.flag(WGHook.ELEVATORS_FLAG, State.ALLOW);
        assertTrue(ridesUp());
    }

    @Test
    void elevatorBlocksResistFirePistonsAndExplosions() throws Exception {
        start();
        Block elevator = place("gold", 0, 64, 0);
        // The plain block beside the elevator is the control that must stay unprotected.
        Block plain = world.getBlockAt(1, 64, 0);
        assertTrue(host.fire(new BlockBurnEvent(elevator)).isCancelled());
        assertFalse(host.fire(new BlockBurnEvent(plain)).isCancelled());
        assertTrue(host.fire(new BlockIgniteEvent(elevator)).isCancelled());
        // A piston move is cancelled as soon as any moved block is an elevator, even when plain
        // blocks move with it.
        assertTrue(host.fire(new BlockPistonExtendEvent(plain, List.of(plain, elevator))).isCancelled());
        assertTrue(host.fire(new BlockPistonRetractEvent(plain, List.of(elevator))).isCancelled());
        assertFalse(host.fire(new BlockPistonExtendEvent(plain, List.of(plain))).isCancelled());
        // Explosions are not cancelled. The elevator is only taken out of the block list, so the
        // plain block still breaks. The lists are wrapped in ArrayList because List.of cannot be
        // changed.
        assertEquals(List.of(plain), host.fire(new EntityExplodeEvent(steve, new ArrayList<>(List.of(elevator, plain)))).blockList());
        assertEquals(List.of(plain), host.fire(new BlockExplodeEvent(plain, new ArrayList<>(List.of(elevator, plain)))).blockList());
    }

    @Test
    void elevatorItemsSurviveFireAndStayOutOfCraftingAnvilsAndOtherInventories() throws Exception {
        start();
        ItemStack elevator = plugin.getTypeManager().getType("gold").getItem();
        HostItem dropped = new HostItem(elevator, steve.getLocation());
        // Lava damage to a dropped elevator item is cancelled, fall damage is not, and fire damage
        // to an ordinary stone item is left alone.
        assertTrue(host.fire(new EntityDamageEvent(dropped, DamageCause.LAVA)).isCancelled());
        assertFalse(host.fire(new EntityDamageEvent(dropped, DamageCause.FALL)).isCancelled());
        assertFalse(host.fire(new EntityDamageEvent(new HostItem(new ItemStack(Material.STONE), steve.getLocation()), DamageCause.FIRE)).isCancelled());

        // Crafting: with an elevator in an ingredient slot, the prepared result, read back from
        // slot 0, ends up empty.
        HostInventory grid = new HostInventory(InventoryType.CRAFTING, 5);
        grid.setResult(new ItemStack(Material.STONE));
        grid.setItem(2, elevator);
        host.fire(new PrepareItemCraftEvent(new HostView(grid, steve)));
        assertNull(grid.getItem(0));

        // Anvil: an elevator in slot 1 clears the output in slot 2 that was preset to stone.
        HostInventory anvil = new HostInventory(InventoryType.ANVIL, 3);
        anvil.setItem(1, elevator);
        anvil.setItem(2, new ItemStack(Material.STONE));
        HostView anvilView = new HostView(anvil, steve);
        host.fire(new PrepareAnvilEvent(anvilView));
        assertNull(anvil.getItem(2));

        // Placing an elevator from the cursor into anvil slot 0 is refused. Picking up from slot 1
        // is allowed, and so is placing into a chest.
        anvilView.cursor = elevator;
        assertTrue(host.fire(new InventoryClickEvent(anvilView, 0, ClickType.LEFT, InventoryAction.PLACE_ALL)).isCancelled());
        assertFalse(host.fire(new InventoryClickEvent(anvilView, 1, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());
        assertFalse(host.fire(new InventoryClickEvent(new HostView(new HostInventory(InventoryType.CHEST, 27), steve), 0,
                ClickType.LEFT, InventoryAction.PLACE_ALL)).isCancelled());
        steve.getInventory().setItem(0, elevator);
        anvilView.cursor = null;
        // Raw slot 3 lies past the anvil's three slots. A shift-click there while the player holds
        // an elevator in inventory slot 0 is cancelled, and a plain pickup is not.
        assertTrue(host.fire(new InventoryClickEvent(anvilView, 3, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY)).isCancelled());
        assertFalse(host.fire(new InventoryClickEvent(anvilView, 3, ClickType.LEFT, InventoryAction.PICKUP_ALL)).isCancelled());

        // A drag of an elevator is cancelled when one of its raw slots falls in the anvil (1
        // here). It is allowed over slots 5 and 6 alone, and so is a stone dragged into slot 1.
        assertTrue(host.fire(new InventoryDragEvent(anvilView, elevator, Set.of(5, 1))).isCancelled());
        assertFalse(host.fire(new InventoryDragEvent(anvilView, elevator, Set.of(5, 6))).isCancelled());
        assertFalse(host.fire(new InventoryDragEvent(anvilView, new ItemStack(Material.STONE), Set.of(1))).isCancelled());
    }
}
