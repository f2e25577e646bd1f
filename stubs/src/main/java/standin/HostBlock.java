// Stand-in for a server block: a position in a HostWorld.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public record HostBlock(HostWorld world, int x, int y, int z) implements Block {
    @Override
    public Block getRelative(int modX, int modY, int modZ) { return new HostBlock(world, x + modX, y + modY, z + modZ); }
    /**
     * Only the face's Y offset is applied; Bukkit applies its X and Z offsets as well.
     */
    @Override
    public Block getRelative(BlockFace face) { return getRelative(0, face.getModY(), 0); }
    @Override
    public Material getType() { return world.type(x, y, z); }
    @Override
    public void setType(Material type) { world.type(x, y, z, type); }
    @Override
    public Location getLocation() { return new Location(world, x, y, z); }
    @Override
    public World getWorld() { return world; }
    @Override
    public int getY() { return y; }
}
