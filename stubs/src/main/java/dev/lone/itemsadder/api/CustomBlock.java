// Stand-in for ItemsAdder's dev.lone.itemsadder.api.CustomBlock.
package dev.lone.itemsadder.api;

import org.bukkit.Location;

import standin.Host;

public class CustomBlock {
    /** The placed block, or null for an unknown id. */
    public static CustomBlock place(String id, Location location) {
        return Host.get().placeCustom(id, location) ? new CustomBlock() : null;
    }
}
