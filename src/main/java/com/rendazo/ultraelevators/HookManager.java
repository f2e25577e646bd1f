package com.rendazo.ultraelevators;

import com.rendazo.ultraelevators.hooks.ItemsAdderHook;
import com.rendazo.ultraelevators.hooks.NexoHook;
import com.rendazo.ultraelevators.hooks.OraxenHook;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HookManager {
    // Each hook is off unless its plug-in was enabled when this manager was created.
    private final ItemsAdderHook itemsAdder = new ItemsAdderHook();
    private final NexoHook nexo = new NexoHook();
    private final OraxenHook oraxen = new OraxenHook();

    /**
     * Asks ItemsAdder, Nexo and Oraxen in that order, then resolves vanilla Material names, ignoring
     * case. A null, empty or unknown id returns null, so callers can fall back to another material.
     */
    public ItemStack resolveItem(String id) {
        if (id == null || id.isEmpty()) return null;

        ItemStack custom = itemsAdder.getItem(id);
        if (custom == null) custom = nexo.getItem(id);
        if (custom == null) custom = oraxen.getItem(id);
        if (custom != null) return custom;

        try {
            Material mat = Material.valueOf(id.toUpperCase());
            return new ItemStack(mat);
        } catch (Exception e) {
            return null;
        }
    }

    /** The first hook's custom id for this item, or null for a vanilla item. */
    public String getCustomId(ItemStack item) {
        String id = itemsAdder.getCustomId(item);
        if (id == null) id = nexo.getCustomId(item);
        if (id == null) id = oraxen.getCustomId(item);
        return id;
    }

    public void placeBlock(String id, Location loc) {
        if (id == null || id.isEmpty()) return;
        // The hook that knows the id places it; otherwise it is read as a vanilla material.
        if (itemsAdder.getItem(id) != null) {
            itemsAdder.place(id, loc);
            return;
        }
        if (nexo.getItem(id) != null) {
            nexo.place(id, loc);
            return;
        }
        if (oraxen.getItem(id) != null) {
            oraxen.place(id, loc);
            return;
        }
        try {
            Material mat = Material.valueOf(id.toUpperCase());
            // An unknown id leaves the block unchanged.
            loc.getBlock().setType(mat);
        } catch (Exception ignored) { }
    }
}
