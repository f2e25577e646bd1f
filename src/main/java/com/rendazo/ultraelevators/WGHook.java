/*
 * Connects to WorldGuard through a custom state flag "ultra-elevators" that defaults to allow.
 * registerFlag stores the flag in a static field and reuses an already registered flag of that
 * name on conflict. canUseElevators follows an explicit allow or deny for the player; otherwise it
 * allows use only while no membership group has the flag set to ALLOW. isExplicitlyAllowed reports
 * only a player-level ALLOW, which PSHook uses to let non-members through.
 */
package com.rendazo.ultraelevators;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.Association;
import com.sk89q.worldguard.protection.association.Associables;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WGHook {
    public static StateFlag ELEVATORS_FLAG;

    public void registerFlag() {
        FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
        try {
            StateFlag flag = new StateFlag("ultra-elevators", true);
            registry.register(flag);
            ELEVATORS_FLAG = flag;
        } catch (FlagConflictException e) {
            // When the name is already taken, the flag registered under it is reused so both
            // checks still have a flag to query.
            ELEVATORS_FLAG = (StateFlag) registry.get("ultra-elevators");
        }
    }

    public boolean canUseElevators(Player player, Location loc) {
        // A null flag means registration never ran, so WorldGuard places no limit here.
        if (ELEVATORS_FLAG == null) return true;

        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
        com.sk89q.worldedit.util.Location wrappedLoc = BukkitAdapter.adapt(loc);

        // The query merges every region at the location as seen by this player; only ALLOW or DENY
        // settle it, and anything else falls through to the group checks.
        StateFlag.State statePlayer = query.queryState(wrappedLoc, localPlayer, ELEVATORS_FLAG);

        if (statePlayer == StateFlag.State.ALLOW) return true;
        if (statePlayer == StateFlag.State.DENY) return false;

        // These constant associables ask how the flag resolves for owners, members and non-members
        // in general, whoever the player is. For example, if a region allows the flag for members
        // only, stateMember is ALLOW and an undecided player is denied.
        RegionAssociable ownerAssociable = Associables.constant(Association.OWNER);
        RegionAssociable memberAssociable = Associables.constant(Association.MEMBER);
        RegionAssociable nonMemberAssociable = Associables.constant(Association.NON_MEMBER);

        StateFlag.State stateOwner = query.queryState(wrappedLoc, ownerAssociable, ELEVATORS_FLAG);
        StateFlag.State stateMember = query.queryState(wrappedLoc, memberAssociable, ELEVATORS_FLAG);
        StateFlag.State stateNonMember = query.queryState(wrappedLoc, nonMemberAssociable, ELEVATORS_FLAG);

        // Undecided for this player: usable only while no group has the flag explicitly allowed
        return stateOwner != StateFlag.State.ALLOW && stateMember != StateFlag.State.ALLOW && stateNonMember != StateFlag.State.ALLOW;
    }

    /**
     * Unlike canUseElevators, a null flag gives false here, so PSHook denies non-members when the
     * flag is missing.
     */
    public boolean isExplicitlyAllowed(Player player, Location loc) {
        if (ELEVATORS_FLAG == null) return false;
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
        StateFlag.State state = query.queryState(BukkitAdapter.adapt(loc), localPlayer, ELEVATORS_FLAG);
        return state == StateFlag.State.ALLOW;
    }
}
