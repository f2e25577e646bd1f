// Stand-in for Paper's org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    Material getType();
    void setType(Material type);
    Location getLocation();
    World getWorld();
    int getY();
}
