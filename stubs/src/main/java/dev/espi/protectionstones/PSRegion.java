// Stand-in for ProtectionStones' dev.espi.protectionstones.PSRegion, over the host's regions marked as ProtectionStones ones.
package dev.espi.protectionstones;

import java.util.UUID;

import org.bukkit.Location;

import standin.Host;
import standin.Region;

public abstract class PSRegion {
    public static PSRegion fromLocation(Location location) {
        for (Region region : Host.get().regions) {
            if (!region.protectionStones || !region.contains(location)) continue;
            return new PSRegion() {
                @Override
                public boolean isOwner(UUID uuid) { return region.owners.contains(uuid); }
                @Override
                public boolean isMember(UUID uuid) { return region.members.contains(uuid); }
            };
        }
        return null;
    }

    public abstract boolean isOwner(UUID uuid);
    public abstract boolean isMember(UUID uuid);
}
