/*
 * Tests the appearance menu that opens when an elevator is right-clicked: its 54-slot layout,
 * choosing a sub-material, paging and closing, and namespaced block ids resolved through
 * custom-block plug-ins. rightClick fires a main-hand interact and returns the top inventory open
 * afterwards. click fires a left pickup click on a slot and returns the event so its cancelled
 * flag can be checked. When no menu is open, the top inventory has type CRAFTING, which is the
 * player's own view.
 */
package com.rendazo.ultraelevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.profile.ProfileProperty;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class GuiTest extends HostTest {
    private Inventory rightClick(Block block) {
        host.fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP, EquipmentSlot.HAND));
        return steve.getOpenInventory().getTopInventory();
    }

    private InventoryClickEvent click(int slot) {
        return host.fire(new InventoryClickEvent(steve.getOpenInventory(), slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    @Test
    void rightClickOpensTheLayoutAndChoosingASubMaterialPlacesIt() throws Exception {
        start();
        Block block = place("shulker", 0, 64, 0);
        // An off-hand click opens nothing, so one right click with both hands opens the menu only
        // once.
        host.fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP, EquipmentSlot.OFF_HAND));
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getTopInventory().getType());

        Inventory gui = rightClick(block);
        assertEquals(54, gui.getSize());
        // The top row is decoration, with a head carrying a textures property at slot 4.
        // Sub-materials start at slot 9, so the shulker type shows purple at 9 and pink at 10, and
        // slot 12 is gray filler.
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, gui.getItem(0).getType());
        SkullMeta head = (SkullMeta) gui.getItem(4).getItemMeta();
        assertEquals("textures", head.getPlayerProfile().getProperties().stream().map(ProfileProperty::getName).findFirst().get());
        assertEquals(Material.PURPLE_SHULKER_BOX, gui.getItem(9).getType());
        assertEquals("PINK_SHULKER_BOX", tag(gui.getItem(10), "block_id"));
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, gui.getItem(12).getType());
        assertEquals(Material.BARRIER, gui.getItem(49).getType());
        // Slot 49 closes the menu. Slot 50, the next-page button, is filler here because the whole
        // list fits on one page.
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, gui.getItem(50).getType());

        // Reserved and filler slots choose nothing, and every click in the GUI is cancelled.
        assertTrue(click(4).isCancelled());
        // Clicking filler keeps the same menu open.
        click(12);
        assertEquals(gui, steve.getOpenInventory().getTopInventory());
        // Choosing pink changes the block and the stored blockId, sends the chat message and
        // closes the menu.
        click(10);
        assertEquals(Material.PINK_SHULKER_BOX, block.getType());
        assertEquals("PINK_SHULKER_BOX", plugin.getDatabaseManager().getElevatorData(block.getLocation()).blockId);
        assertEquals("[UltraElevators] Elevator appearance updated!", lastChat());
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getTopInventory().getType());
    }

    @Test
    void pagesMoveWithTheNavigationButtonsAndCloseCloses() throws Exception {
        // 6 rows less the 9 decorated slots and 3 navigation slots leave 42 per page.
        write("types/many.yml", "submaterials: [" + "STONE, ".repeat(42) + "GOLD_BLOCK]\n");
        start();
        Inventory first = rightClick(place("many", 0, 64, 0));
        assertEquals(Material.STONE, first.getItem(47).getType());
        assertEquals(Material.ARROW, first.getItem(50).getType());
        // Slot 48 is the previous-page button, and on the first page it leaves the menu as it is.
        click(48);
        assertEquals(first, steve.getOpenInventory().getTopInventory());

        // The second page has no further page, so slot 50 turns to filler and slot 48 holds the
        // back arrow.
        click(50);
        Inventory second = steve.getOpenInventory().getTopInventory();
        assertEquals(Material.GOLD_BLOCK, second.getItem(9).getType());
        assertEquals(Material.ARROW, second.getItem(48).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, second.getItem(50).getType());
        click(50);
        assertEquals(second, steve.getOpenInventory().getTopInventory());
        click(48);
        assertEquals(Material.STONE, steve.getOpenInventory().getTopInventory().getItem(9).getType());
        // Slot 49 closes the menu from any page.
        click(49);
        assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getTopInventory().getType());
        // Closed, the GUI no longer takes clicks.
        assertFalse(click(10).isCancelled());
    }

    @ParameterizedTest
    @ValueSource(strings = {"ItemsAdder", "Nexo", "Oraxen"})
    void customBlocksResolveIdentifyAndPlaceThroughTheirPlugin(String other) throws Exception {
        // A type whose material and only sub-material are a namespaced id.
        write("types/marble.yml", "material: deco:marble\nsubmaterials: [deco:marble]\n");
        // Run once for each of three custom-block plug-in names, with that plug-in present.
        start(other);
        // The id is mapped after the plug-in has started, yet getItem below returns quartz, so the
        // id is resolved when the item is built.
        host.customItems.put("deco:marble", new ItemStack(Material.QUARTZ_BLOCK));
        ItemStack item = plugin.getTypeManager().getType("marble").getItem();
        assertEquals(Material.QUARTZ_BLOCK, item.getType());
        // getCustomId maps the item back to the same id.
        assertEquals("deco:marble", plugin.getHookManager().getCustomId(item));

        Block block = world.getBlockAt(0, 64, 0);
        // The record is added straight to the store with no owner, then the sub-material at slot 9
        // is placed through the plug-in, as quartz.
        plugin.getDatabaseManager().addElevator(block.getLocation(), "marble", "deco:marble", null);
        rightClick(block);
        click(9);
        assertEquals(Material.QUARTZ_BLOCK, block.getType());
    }

    @Test
    void withoutCustomBlockPluginsOnlyVanillaMaterialsResolve() throws Exception {
        // No custom-block plug-in is present this time.
        write("types/marble.yml", "material: deco:marble\n");
        start();
        HookManager hooks = plugin.getHookManager();
        // resolveItem gives null for the namespaced id, and getCustomId gives null for a vanilla
        // item.
        assertNull(hooks.resolveItem("deco:marble"));
        assertNull(hooks.getCustomId(new ItemStack(Material.STONE)));
        // A type whose material cannot be resolved gives an IRON_BLOCK item.
        assertEquals(Material.IRON_BLOCK, plugin.getTypeManager().getType("marble").getItem().getType());
        // An unresolved id places nothing. A vanilla name in lower case, "gold_block", is placed.
        hooks.placeBlock("deco:marble", new Location(world, 0, 64, 0));
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
        hooks.placeBlock("gold_block", new Location(world, 0, 64, 0));
        assertEquals(Material.GOLD_BLOCK, world.getBlockAt(0, 64, 0).getType());
    }
}
