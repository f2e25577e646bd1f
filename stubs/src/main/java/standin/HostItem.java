// Stand-in for a dropped item entity.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class HostItem extends HostEntity implements Item {
    private final ItemStack stack;

    public HostItem(ItemStack stack, Location location) {
        // The name is always "Item"; the server names a dropped item after its stack.
        super("Item", location);
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() { return stack; }
}
