/*
 * Holds one elevator type's settings as final fields and builds the item that stands for that
 * type. getItem asks the plugin's HookManager to resolve the material id. It falls back to a
 * vanilla Material lookup and then to an iron block. It then applies the coloured name, the lore
 * and an optional glow, and tags the item with this type's id under the "elevator_type" key.
 */
package com.rendazo.ultraelevators;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class ElevatorType {
    /**
     * material may be a custom item id known to a hook or a vanilla Material name in any case.
     */
    private final String id, name, material, particleType;
    private final List<String> lore, submaterials;
    private final boolean glow;
    private final int particleAmount, elevatorSize, maxDistance;
    private final double particleSpeed;

    public ElevatorType(String id, String name, List<String> lore, boolean glow, String material,
                        List<String> submaterials, String particleType, int particleAmount, double particleSpeed, int elevatorSize, int maxDistance) {
        this.id = id;
        this.name = name;
        // The lore and submaterials lists are stored by reference, so the getters hand out these
        // same list objects.
        this.lore = lore;
        this.glow = glow;
        this.material = material;
        this.submaterials = submaterials;
        this.particleType = particleType;
        this.particleAmount = particleAmount;
        this.particleSpeed = particleSpeed;
        this.elevatorSize = elevatorSize;
        this.maxDistance = maxDistance;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public List<String> getLore() { return lore; }
    public boolean isGlow() { return glow; }
    public String getMaterialId() { return material; }
    public List<String> getSubmaterials() { return submaterials; }
    public String getParticleType() { return particleType; }
    public int getParticleAmount() { return particleAmount; }
    public double getParticleSpeed() { return particleSpeed; }
    public int getElevatorSize() { return elevatorSize; }
    public int getMaxDistance() { return maxDistance; }

    public ItemStack getItem() {
        // The plugin is looked up by name here because this class keeps no reference to it.
        UltraElevators plugin = (UltraElevators) Bukkit.getPluginManager().getPlugin("UltraElevators");
        ItemStack item = null;
        if (plugin != null && plugin.getHookManager() != null) {
            item = plugin.getHookManager().resolveItem(material);
        }

        // This fallback runs when the hook manager returned null or could not be reached. Any
        // exception, such as an unknown name or a null material, gives IRON_BLOCK; for example
        // "gold_block" becomes GOLD_BLOCK, while "golden_thing" becomes IRON_BLOCK.
        if (item == null) {
            try {
                item = new ItemStack(Material.valueOf(material.toUpperCase()));
            } catch (Exception e) {
                item = new ItemStack(Material.IRON_BLOCK);
            }
        }

        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.displayName(ColorUtils.deserialize(name));
            List<Component> loreComponents = new ArrayList<>();
            for (String s : lore) {
                loreComponents.add(ColorUtils.deserialize(s));
            }
            meta.lore(loreComponents);
            if (glow) {
                meta.addEnchant(Enchantment.UNBREAKING, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            // The type id is written into the item's persistent data, which lets a placed or
            // crafted item be matched back to its ElevatorType.
            meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "elevator_type"),
                    PersistentDataType.STRING, id);

            item.setItemMeta(meta);
        }
        return item;
    }
}
