// Stand-in for WorldGuard's com.sk89q.worldguard.WorldGuard: the flag registry and the host's regions.
package com.sk89q.worldguard;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public final class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();
    private final Map<String, Flag<?>> flags = new LinkedHashMap<>();
    private final FlagRegistry registry = new FlagRegistry() {
        @Override
        public void register(Flag<?> flag) throws FlagConflictException {
            // Names match case-sensitively here; WorldGuard's registry lowercases them.
            if (flags.containsKey(flag.getName())) throw new FlagConflictException("A flag already exists by the name " + flag.getName());
            flags.put(flag.getName(), flag);
        }

        @Override
        public Flag<?> get(String name) { return flags.get(name); }
        @Override
        public Iterator<Flag<?>> iterator() { return flags.values().iterator(); }
    };

    public static WorldGuard getInstance() { return INSTANCE; }
    public FlagRegistry getFlagRegistry() { return registry; }
    /**
     * Each call builds a new platform and region container, unlike WorldGuard's single ones.
     */
    public WorldGuardPlatform getPlatform() { return () -> new RegionContainer() { }; }
}
