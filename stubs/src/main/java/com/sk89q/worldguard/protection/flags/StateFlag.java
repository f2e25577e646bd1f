// Stand-in for WorldGuard's com.sk89q.worldguard.protection.flags.StateFlag.
package com.sk89q.worldguard.protection.flags;

public class StateFlag extends Flag<StateFlag.State> {
    private final boolean def;

    public StateFlag(String name, boolean def) {
        super(name);
        this.def = def;
    }

    @Override
    public State getDefault() { return def ? State.ALLOW : null; }

    public enum State {
        ALLOW, DENY
    }
}
