// Stand-in for Paper's org.bukkit.block.BlockFace.
package org.bukkit.block;

public enum BlockFace {
    /**
     * Only UP and DOWN here; Bukkit's enum has every face.
     */
    UP(1), DOWN(-1);

    private final int modY;

    BlockFace(int modY) {
        this.modY = modY;
    }

    public int getModY() { return modY; }
}
