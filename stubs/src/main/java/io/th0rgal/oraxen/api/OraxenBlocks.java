// Stand-in for Oraxen's io.th0rgal.oraxen.api.OraxenBlocks.
package io.th0rgal.oraxen.api;

import org.bukkit.Location;

import standin.Host;

public class OraxenBlocks {
    public static void place(String id, Location location) { Host.get().placeCustom(id, location); }
}
