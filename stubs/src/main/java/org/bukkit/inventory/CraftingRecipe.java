// Stand-in for Paper's org.bukkit.inventory.CraftingRecipe.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.recipe.CraftingBookCategory;

public abstract class CraftingRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    /**
     * Starts null here, while Bukkit's recipe starts at MISC.
     */
    private CraftingBookCategory category;

    protected CraftingRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    @Override
    public ItemStack getResult() { return result.clone(); }
    public CraftingBookCategory getCategory() { return category; }
    public void setCategory(CraftingBookCategory category) { this.category = category; }
}
