/*
 * Loads elevator types from the YAML files in the plugin's "types" folder into a map keyed by file
 * name. It also registers a shaped crafting recipe for each type whose file enables one. loadTypes
 * rebuilds everything: it removes the recipes of the types loaded so far, clears its state, and
 * copies the default files if the folder is new. It then parses each file, refreshes recipes on
 * the server and unlocks them for online players. getTypes and getRegisteredRecipes return the
 * live collections, so callers see later reloads.
 */
package com.rendazo.ultraelevators;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.recipe.CraftingBookCategory;

public class TypeManager {
    private final UltraElevators plugin;
    private final Map<String, ElevatorType> types = new HashMap<>();
    private final List<NamespacedKey> registeredRecipes = new ArrayList<>();

    public TypeManager(UltraElevators plugin) {
        this.plugin = plugin;
        loadTypes();
    }

    public void loadTypes() {
        // unregisterRecipes builds its keys from the types map, so it must run before
        // types.clear(); otherwise the old recipes would stay registered while the same keys are
        // added again below.
        unregisterRecipes();
        registeredRecipes.clear();
        types.clear();

        File folder = new File(plugin.getDataFolder(), "types");
        // Defaults are copied only when the folder is missing, so an existing empty folder yields
        // no types.
        if (!folder.exists()) {
            folder.mkdirs();
            createDefaultTypes();
        }

        File[] files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        // If the folder cannot be listed, no types load and the recipe refresh at the end is
        // skipped as well.
        if (files == null) return;

        for (File file : files) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(file);
            // The id is the file name without ".yml", for example "gold.yml" gives "gold", and it
            // also names the recipe key "elevator_gold".
            String id = file.getName().replace(".yml", "");

            String name = config.getString("name", id);
            List<String> lore = config.getStringList("lore");
            boolean glow = config.getBoolean("glow", false);
            String materialId = config.getString("material", "IRON_BLOCK");
            List<String> submaterials = config.getStringList("submaterials");

            String particleType = config.getString("particles.type", "ASH");
            int particleAmount = config.getInt("particles.amount", 1);
            double particleSpeed = config.getDouble("particles.speed", 0.05);

            // elevator-size is clamped to 1 to 5, so 0 becomes 1 and 9 becomes 5.
            int elevatorSize = Math.max(1, Math.min(5, config.getInt("elevator-size", 1)));
            int maxDistance = config.getInt("max-distance", -1);

            ElevatorType type = new ElevatorType(id, name, lore, glow, materialId, submaterials,
                    particleType, particleAmount, particleSpeed, elevatorSize, maxDistance);
            types.put(id, type);

            if (config.getBoolean("recipe.enabled", false)) {
                try {
                    List<String> shape = config.getStringList("recipe.shape");
                    // Skipping here leaves the type loaded but without a recipe.
                    if (shape == null || shape.isEmpty()) {
                        continue;
                    }

                    NamespacedKey key = new NamespacedKey(plugin, "elevator_" + id);
                    int resultAmount = config.getInt("recipe.result-amount", 1);

                    // The result is built from getItem, so crafted elevators carry the type tag;
                    // with a result-amount of 4 one craft yields 4 items.
                    ItemStack resultItem = type.getItem();
                    resultItem.setAmount(resultAmount);

                    ShapedRecipe shapedRecipe = new ShapedRecipe(key, resultItem);
                    shapedRecipe.shape(shape.toArray(new String[0]));

                    // Guarded so that a server API without crafting-book categories still
                    // registers the recipe.
                    try {
                        shapedRecipe.setCategory(CraftingBookCategory.BUILDING);
                    } catch (LinkageError | Exception ignored) {
                    }

                    if (config.isConfigurationSection("recipe.ingredients")) {
                        ConfigurationSection ingSection =
                                config.getConfigurationSection("recipe.ingredients");
                        // Only one-character keys act as shape symbols, and longer keys are
                        // skipped without a message. A bad material name only logs a warning and
                        // leaves that symbol without an ingredient.
                        for (String keyChar : ingSection.getKeys(false)) {
                            if (keyChar.length() == 1) {
                                char symbol = keyChar.charAt(0);
                                String matName = ingSection.getString(keyChar);
                                try {
                                    Material mat = Material.valueOf(matName.toUpperCase());
                                    shapedRecipe.setIngredient(symbol, mat);
                                } catch (Exception e) {
                                    plugin.getLogger().warning("Material inválido '" + matName +
                                            "' para ingrediente '" + symbol + "' en tipo '" + id + "'");
                                }
                            }
                        }
                    }

                    Bukkit.addRecipe(shapedRecipe);
                    registeredRecipes.add(key);
                } catch (Exception e) {
                    plugin.getLogger().warning("No se pudo cargar la receta para '" + id + "': " + e.getMessage());
                }
            }
        }

        // updateRecipes sends the changed recipes to clients, and discoverRecipe adds them to each
        // online player's recipe book. Failures are ignored so that types still load on servers
        // lacking these methods.
        try {
            Bukkit.updateRecipes();

            for (Player p : Bukkit.getOnlinePlayers()) {
                for (NamespacedKey key : registeredRecipes) {
                    p.discoverRecipe(key);
                }
            }
        } catch (NoSuchMethodError | Exception ignored) {
        }
    }

    /**
     * The bundled files are copied only if absent; the false argument keeps an existing file from
     * being overwritten.
     */
    private void createDefaultTypes() {
        String[] defaultTypes = {"shulker.yml", "gold.yml", "quartz.yml"};
        for (String typeFile : defaultTypes) {
            File file = new File(plugin.getDataFolder(), "types/" + typeFile);
            if (!file.exists()) {
                plugin.saveResource("types/" + typeFile, false);
            }
        }
    }

    public ElevatorType getType(String id) {
        return types.get(id);
    }

    public Map<String, ElevatorType> getTypes() {
        return types;
    }

    /**
     * Keys are rebuilt from every loaded type id, including types whose recipe was disabled or
     * failed, and each removal's error is logged on its own so one failure does not stop the rest.
     */
    public void unregisterRecipes() {
        for (String typeId : types.keySet()) {
            try {
                NamespacedKey key = new NamespacedKey(plugin, "elevator_" + typeId);
                Bukkit.removeRecipe(key);
            } catch (Exception e) {
                plugin.getLogger().warning("Error desregistrando receta para '" + typeId + "': " + e.getMessage());
            }
        }
    }

    public List<NamespacedKey> getRegisteredRecipes() {
        return registeredRecipes;
    }
}
