/*
 * Builds a paged chest menu from the GUI config that lists an elevator type's sub-material
 * choices, and applies the chosen one to the elevator block. open lays out filler, decorations and
 * navigation buttons. It fills the remaining slots with items resolved by the hook manager, each
 * tagged with its id, then records per-player state. onClick uses that state to cancel clicks,
 * turn pages by reopening, close, or place the tagged block and save it through the database
 * manager. onInventoryClose discards the state.
 */
package com.rendazo.ultraelevators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ElevatorGUI implements Listener {

    private final UltraElevators plugin;
    /**
     * Keyed by player UUID; having an entry is what marks a player as viewing this menu, so
     * onClick ignores everyone else.
     */
    private final Map<UUID, GUIState> activeGuis = new HashMap<>();

    public ElevatorGUI(UltraElevators plugin) {
        this.plugin = plugin;
    }

    /**
     * Snapshot of the page that was built, so a later click can be matched against the same slot
     * layout and page number.
     */
    private static class GUIState {
        final Block block;
        final ElevatorType type;
        /**
         * Content slots in ascending order; entry k holds the k-th item shown on the page.
         */
        final List<Integer> availableSlots;

        int page;

        GUIState(Block block, ElevatorType type, int page, List<Integer> availableSlots) {
            this.block = block;
            this.type = type;
            this.page = page;
            this.availableSlots = availableSlots;
        }
    }

    public void open(Player player, Block block, ElevatorType type) {
        open(player, block, type, 0);
    }

    public void open(Player player, Block block, ElevatorType type, int page) {
        FileConfiguration config = plugin.getGuiConfig();
        String title = config.getString("personalization.title", "Customize - Page %page%");
        int rows = config.getInt("personalization.rows", 6);
        // For example, 6 rows give slots 0 to 53.
        int totalSlots = rows * 9;

        // The title shows a 1-based page number, so page 0 displays as "Page 1".
        Inventory inv = Bukkit.createInventory(null, totalSlots,
                ColorUtils.deserialize(title.replace("%page%", String.valueOf(page + 1))));

        Set<Integer> reservedSlots = new HashSet<>();

        // Filler is placed first so decorations, items and buttons overwrite it; filler slots are
        // not reserved, so content may still use them.
        if (config.contains("personalization.filler")) {
            ItemStack filler = createItem(config, "personalization.filler");
            for (int i = 0; i < totalSlots; i++) {
                inv.setItem(i, filler);
            }
        }

        if (config.contains("personalization.decorations")) {
            ConfigurationSection decoSection = config
                    .getConfigurationSection("personalization.decorations");
            for (String key : decoSection.getKeys(false)) {
                ItemStack item = createItem(config, "personalization.decorations." + key);
                String slotStr = decoSection.getString(key + ".slots", "");
                for (int slot : parseSlots(slotStr, totalSlots)) {
                    inv.setItem(slot, item);
                    reservedSlots.add(slot);
                }
            }
        }

        int prevSlot = config.getInt("personalization.navigation.previous.slot", 48);
        int nextSlot = config.getInt("personalization.navigation.next.slot", 50);
        int closeSlot = config.getInt("personalization.navigation.close.slot", 49);

        // Navigation slots are reserved even when their button is not drawn, so content never
        // lands there and the click handler's slot checks stay unambiguous.
        reservedSlots.add(prevSlot);
        reservedSlots.add(nextSlot);
        reservedSlots.add(closeSlot);

        List<Integer> availableSlots = new ArrayList<>();
        for (int i = 0; i < totalSlots; i++) {
            if (!reservedSlots.contains(i))
                availableSlots.add(i);
        }

        List<String> submaterials = type.getSubmaterials();
        // Page size is the number of unreserved slots: 54 slots with no decorations and 3 distinct
        // nav slots give 51, so page 2 covers indices 102 up to min(153, list size).
        int itemsPerPage = availableSlots.size();
        int start = page * itemsPerPage;
        int end = Math.min(start + itemsPerPage, submaterials.size());

        String itemNameFormat = config.getString("personalization.sub-materials.name", "&7Select: &f%material%");
        List<String> itemLoreFormat = config.getStringList("personalization.sub-materials.lore");

        NamespacedKey blockIdKey = new NamespacedKey(plugin, "block_id");

        // When resolveItem returns null the entry is skipped, but its position i - start is still
        // consumed, leaving that slot showing filler or empty.
        for (int i = start; i < end; i++) {
            String subId = submaterials.get(i);
            ItemStack item = plugin.getHookManager().resolveItem(subId);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null) {
                    meta.displayName(ColorUtils.deserialize(itemNameFormat.replace("%material%", subId)));
                    List<Component> lore = new ArrayList<>();
                    for (String line : itemLoreFormat) {
                        lore.add(ColorUtils.deserialize(line.replace("%material%", subId)));
                    }
                    meta.lore(lore);
                    // This tag is what onClick reads back to know which sub-material was picked.
                    meta.getPersistentDataContainer().set(blockIdKey, PersistentDataType.STRING, subId);
                    item.setItemMeta(meta);
                }
                int targetSlot = availableSlots.get(i - start);
                inv.setItem(targetSlot, item);
            }
        }

        // Previous appears only after the first page, next only while items remain beyond end,
        // matching the checks in onClick.
        if (page > 0)
            inv.setItem(prevSlot, createNavItem(config, "previous"));
        if (end < submaterials.size())
            inv.setItem(nextSlot, createNavItem(config, "next"));
        inv.setItem(closeSlot, createNavItem(config, "close"));

        player.openInventory(inv);
        // State is stored after openInventory because opening replaces any menu already shown, and
        // the close event for that one removes the entry; putting it afterwards keeps the new
        // page's state.
        activeGuis.put(player.getUniqueId(), new GUIState(block, type, page, availableSlots));
    }

    // Parses a comma-separated list of slots and inclusive ranges ("0-8, 45"), ignoring slots >= max
    private List<Integer> parseSlots(String slotStr, int max) {
        List<Integer> slots = new ArrayList<>();
        if (slotStr == null || slotStr.isEmpty())
            return slots;
        // Spaces are stripped first, so "0-8, 45" with max 54 yields 0 to 8 and 45; a part that
        // fails to parse is skipped by the catch below.
        String[] parts = slotStr.replace(" ", "").split(",");
        for (String part : parts) {
            try {
                if (part.contains("-")) {
                    String[] range = part.split("-");
                    int start = Integer.parseInt(range[0]);
                    int end = Integer.parseInt(range[1]);
                    // Ranges are inclusive and clipped at max; a reversed range such as "8-0" adds
                    // nothing.
                    for (int i = start; i <= end && i < max; i++) {
                        slots.add(i);
                    }
                } else {
                    int slot = Integer.parseInt(part);
                    if (slot < max)
                        slots.add(slot);
                }
            } catch (Exception ignored) {
            }
        }
        return slots;
    }

    private ItemStack createItem(FileConfiguration config, String path) {
        // A missing material falls back to AIR, and a name that matches no Material becomes STONE.
        String matName = config.getString(path + ".material", "AIR");
        Material mat;
        try {
            mat = Material.valueOf(matName.toUpperCase());
        } catch (Exception e) {
            mat = Material.STONE;
        }

        ItemStack item;
        if (mat == Material.PLAYER_HEAD && config.contains(path + ".texture")) {
            item = SkullUtils.getCustomSkull(config.getString(path + ".texture"));
        } else {
            item = new ItemStack(mat);
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // Without a configured name the display name is a single space.
            meta.displayName(ColorUtils.deserialize(config.getString(path + ".name", " ")));
            if (config.contains(path + ".lore")) {
                List<String> loreLines = config.getStringList(path + ".lore");
                List<Component> lore = new ArrayList<>();
                for (String line : loreLines)
                    lore.add(ColorUtils.deserialize(line));
                meta.lore(lore);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createNavItem(FileConfiguration config, String key) {
        return createItem(config, "personalization.navigation." + key);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!activeGuis.containsKey(event.getWhoClicked().getUniqueId()))
            return;
        // Every click is cancelled while this menu is open, including clicks in the player's own
        // inventory area.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        GUIState state = activeGuis.get(player.getUniqueId());
        FileConfiguration config = plugin.getGuiConfig();

        // Raw slots number the top inventory from 0 and the player's inventory after it, so
        // bottom-area clicks never match the content slots in availableSlots.
        int slot = event.getRawSlot();

        // On page 0 this button is not drawn; the click falls through and is rejected later
        // because the slot is reserved.
        if (slot == config.getInt("personalization.navigation.previous.slot", 48) && state.page > 0) {
            open(player, state.block, state.type, state.page - 1);
            return;
        }

        if (slot == config.getInt("personalization.navigation.next.slot", 50)) {
            int itemsPerPage = state.availableSlots.size();
            // Same test as open's end < size: with 51 per page and 60 sub-materials, page 0 gives
            // 51 < 60 and advances, while page 1 gives 102 < 60 and stays.
            if ((state.page + 1) * itemsPerPage < state.type.getSubmaterials().size())
                open(player, state.block, state.type, state.page + 1);
            return;
        }

        if (slot == config.getInt("personalization.navigation.close.slot", 49)) {
            player.closeInventory();
            return;
        }

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getItemMeta() == null)
            return;

        NamespacedKey blockIdKey = new NamespacedKey(plugin, "block_id");
        String blockId = clicked.getItemMeta().getPersistentDataContainer().get(blockIdKey,
                PersistentDataType.STRING);

        // Both the tag and a content slot are required, so tagged items clicked in the player's
        // own inventory are ignored.
        if (blockId != null && state.availableSlots.contains(slot)) {
            // The world block is changed before the new id is stored, and the menu then closes,
            // which also clears this player's state.
            plugin.getHookManager().placeBlock(blockId, state.block.getLocation());
            plugin.getDatabaseManager().updateBlock(state.block.getLocation(), blockId);
            player.closeInventory();

            // The prefix is joined before deserializing, so its colour codes carry into the
            // message.
            String prefix = plugin.getMessagesConfig().getString("prefix", "");
            String msg = plugin.getMessagesConfig().getString("appearance_updated", "&aElevator appearance updated!");
            player.sendMessage(ColorUtils.deserialize(prefix + msg));
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Runs on every close, including the implicit close when open switches pages.
        activeGuis.remove(event.getPlayer().getUniqueId());
    }
}
