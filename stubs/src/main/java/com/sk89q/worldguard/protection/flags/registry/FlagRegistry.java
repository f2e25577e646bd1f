// Stand-in for WorldGuard's com.sk89q.worldguard.protection.flags.registry.FlagRegistry.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

public interface FlagRegistry extends Iterable<Flag<?>> {
    void register(Flag<?> flag) throws FlagConflictException;
    Flag<?> get(String name);
}
