package com.rendazo.ultraelevators;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HookManager {
    /**
     * Resolves only vanilla Material names, ignoring case. A null, empty or unknown id returns
     * null, so callers can fall back to another material.
     */
    public ItemStack resolveItem(String id) {
        if (id == null || id.isEmpty()) return null;

        try {
            Material mat = Material.valueOf(id.toUpperCase());
            return new ItemStack(mat);
        } catch (Exception e) {
            return null;
        }
    }

    public String getCustomId(ItemStack item) {
        return null;
    }

    public void placeBlock(String id, Location loc) {
        if (id == null || id.isEmpty()) return;
        try {
            Material mat = Material.valueOf(id.toUpperCase());
            // An unknown id leaves the block unchanged.
            loc.getBlock().setType(mat);
        } catch (Exception ignored) { }
    }
}
