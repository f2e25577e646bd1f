// Stand-in for Nexo's com.nexomc.nexo.api.NexoBlocks.
package com.nexomc.nexo.api;

import org.bukkit.Location;

import standin.Host;

public class NexoBlocks {
    public static void place(String id, Location location) { Host.get().placeCustom(id, location); }
}
