// Stand-in for WorldGuard's com.sk89q.worldguard.protection.association.Associables.
package com.sk89q.worldguard.protection.association;

import com.sk89q.worldguard.domains.Association;

public final class Associables {
    private Associables() {
    }

    public static RegionAssociable constant(Association association) { return new Constant(association); }

    /** Whoever asks, this association. */
    public record Constant(Association association) implements RegionAssociable {
    }
}
