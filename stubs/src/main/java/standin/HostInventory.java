// Stand-in for a server inventory of any type; as a crafting grid, slot 0 is the result and the rest the matrix.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HostInventory implements PlayerInventory, CraftingInventory, AnvilInventory {
    private final InventoryType type;
    private final ItemStack[] items;

    public HostInventory(InventoryType type, int size) {
        this.type = type;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() { return items.length; }
    @Override
    public ItemStack getItem(int index) { return items[index]; }
    @Override
    public void setItem(int index, ItemStack item) { items[index] = item; }
    @Override
    public InventoryType getType() { return type; }
    @Override
    public Iterator<ItemStack> iterator() { return Arrays.asList(items).iterator(); }

    /** Each stack goes, copied, into the first empty slot; what finds none is returned. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            // Unlike Paper, stacks never merge with similar ones or split at the maximum stack
            // size.
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) left.put(i, stacks[i]);
            else items[slot] = stacks[i].clone();
        }
        return left;
    }

    @Override
    public ItemStack[] getMatrix() { return Arrays.copyOfRange(items, 1, items.length); }
    @Override
    public void setResult(ItemStack result) { items[0] = result; }
}
