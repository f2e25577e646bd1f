// Stand-in for Paper's org.bukkit.inventory.recipe.CraftingBookCategory.
package org.bukkit.inventory.recipe;

public enum CraftingBookCategory {
    BUILDING
}
