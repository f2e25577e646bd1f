// Stand-in for WorldGuard's com.sk89q.worldguard.LocalPlayer.
package com.sk89q.worldguard;

import java.util.UUID;

import com.sk89q.worldguard.protection.association.RegionAssociable;

public interface LocalPlayer extends RegionAssociable {
    UUID getUniqueId();
}
