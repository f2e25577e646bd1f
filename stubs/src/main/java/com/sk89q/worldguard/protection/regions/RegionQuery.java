// Stand-in for WorldGuard's com.sk89q.worldguard.protection.regions.RegionQuery, over the stand-in host's regions.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;

import standin.Region;

public class RegionQuery {
    public StateFlag.State queryState(Location location, LocalPlayer player, StateFlag... flags) {
        return queryState(location, (RegionAssociable) player, flags);
    }

    /** DENY for any flag wins, then ALLOW; null when neither. */
    public StateFlag.State queryState(Location location, RegionAssociable associable, StateFlag... flags) {
        StateFlag.State result = null;
        for (StateFlag flag : flags) {
            StateFlag.State state = Region.query(location.bukkit(), associable, flag);
            if (state == StateFlag.State.DENY) return state;
            if (state != null) result = state;
        }
        return result;
    }
}
