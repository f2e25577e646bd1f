// Stand-in for Paper's org.bukkit.Material: the constants the code and the default files name.
package org.bukkit;

public enum Material {
    AIR, STONE, IRON_BLOCK, GOLD_BLOCK, RAW_GOLD_BLOCK, QUARTZ_BLOCK, SMOOTH_QUARTZ, CHISELED_QUARTZ_BLOCK,
    PURPLE_SHULKER_BOX, PINK_SHULKER_BOX, WHITE_SHULKER_BOX, ENDER_PEARL, GRAY_STAINED_GLASS_PANE,
    BLACK_STAINED_GLASS_PANE, PLAYER_HEAD, ARROW, BARRIER
}
