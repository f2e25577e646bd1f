// Stand-in for a server world: block types in a map (air elsewhere), heights -64 to 320, and what was dropped, played and shown.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class HostWorld implements World {
    public final List<Item> drops = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();
    private final String name;

    public HostWorld(String name) {
        this.name = name;
    }

    Material type(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }
    void type(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }

    @Override
    public String getName() { return name; }
    /**
     * These heights are fixed for every world; Paper reads them from the dimension, so a Nether
     * world gives 0 to 256.
     */
    @Override
    public int getMinHeight() { return -64; }
    @Override
    public int getMaxHeight() { return 320; }
    @Override
    public Block getBlockAt(int x, int y, int z) { return new HostBlock(this, x, y, z); }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The drop lands exactly at the location; Paper adds a small random offset.
        Item drop = new HostItem(item.clone(), location);
        drops.add(drop);
        return drop;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(particle);
    }
}
