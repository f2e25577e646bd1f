// Stand-in for a WorldGuard region (a ProtectionStones one too when so marked): a box with owners, members and flag values.
package standin;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.Association;
import com.sk89q.worldguard.protection.association.Associables;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import org.bukkit.Location;
import org.bukkit.World;

public class Region {
    public final Set<UUID> owners = new HashSet<>();
    public final Set<UUID> members = new HashSet<>();
    public final boolean protectionStones;
    private final World world;
    private final int[] box;
    private final Map<String, State> states = new HashMap<>();
    private final Map<String, Set<Association>> groups = new HashMap<>();

    /** The blocks from one corner to the other, both included. */
    public Region(World world, int x1, int y1, int z1, int x2, int y2, int z2, boolean protectionStones) {
        this.world = world;
        this.box = new int[] {x1, y1, z1, x2, y2, z2};
        this.protectionStones = protectionStones;
    }

    /** Sets a flag for the given groups, or for everyone when none is given. */
    public Region flag(StateFlag flag, State state, Association... groups) {
        states.put(flag.getName(), state);
        this.groups.put(flag.getName(), groups.length == 0 ? EnumSet.allOf(Association.class) : EnumSet.of(groups[0], groups));
        return this;
    }

    public boolean contains(Location loc) {
        return loc.getWorld() == world && in(loc.getBlockX(), 0) && in(loc.getBlockY(), 1) && in(loc.getBlockZ(), 2);
    }

    private boolean in(int value, int axis) {
        return value >= Math.min(box[axis], box[axis + 3]) && value <= Math.max(box[axis], box[axis + 3]);
    }

    public Association association(UUID player) {
        return owners.contains(player) ? Association.OWNER : members.contains(player) ? Association.MEMBER : Association.NON_MEMBER;
    }

    /**
     * As WorldGuard answers: among the regions here, the values set for a group that covers the
     * subject, DENY over ALLOW; with none, the flag's default.
     */
    public static State query(Location loc, RegionAssociable subject, StateFlag flag) {
        State result = null;
        // Region priority and parent regions are ignored here, unlike WorldGuard, where a
        // higher-priority region's value overrides lower ones; every region containing the point
        // counts alike.
        for (Region region : List.copyOf(Host.get().regions)) {
            State state = region.states.get(flag.getName());
            if (state == null || !region.contains(loc)) continue;
            Association who = subject instanceof LocalPlayer player ? region.association(player.getUniqueId())
                    : ((Associables.Constant) subject).association();
            if (region.groups.get(flag.getName()).contains(who) && result != State.DENY) result = state;
        }
        return result != null ? result : flag.getDefault();
    }
}
