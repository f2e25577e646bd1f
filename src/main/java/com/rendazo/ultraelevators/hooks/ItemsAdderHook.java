/*
 * Bridges to the ItemsAdder plugin only through reflection, so this class compiles and loads
 * without that plugin's classes on hand. The constructor resolves the API classes and methods once
 * and turns the hook on only after every lookup succeeds; each public method checks that flag and
 * then invokes the cached handles. Lookups by id, reverse lookups from an item, and placement all
 * catch their failures and return null or log instead of throwing. Placement tries several API
 * shapes in a fixed order until one runs without error.
 */
package com.rendazo.ultraelevators.hooks;

import java.lang.reflect.Method;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ItemsAdderHook {
    /**
     * Set true only as the constructor's last step, so a lookup that fails partway leaves the hook
     * disabled even though some handles below may already be assigned.
     */
    private boolean enabled = false;
    /**
     * The block and furniture classes are not cached as methods; place looks up their methods each
     * time it runs.
     */
    private Class<?> customStackClass;
    private Class<?> customBlockClass;
    private Class<?> customFurnitureClass;
    /**
     * Static and instance handles on the stack class, found once in the constructor and reused on
     * every call.
     */
    private Method getInstanceMethod;
    private Method getItemStackMethod;
    private Method byItemStackMethod;
    private Method getNamespacedIDMethod;
    private final Logger logger = Bukkit.getLogger();

    public ItemsAdderHook() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("ItemsAdder");
        // A plugin that is installed but disabled is treated the same as an absent one, and the
        // hook stays off.
        if (plugin != null && plugin.isEnabled()) {
            try {
                customStackClass = Class.forName("dev.lone.itemsadder.api.CustomStack");
                getInstanceMethod = customStackClass.getMethod("getInstance", String.class);
                getItemStackMethod = customStackClass.getMethod("getItemStack");
                byItemStackMethod = customStackClass.getMethod("byItemStack", ItemStack.class);
                getNamespacedIDMethod = customStackClass.getMethod("getNamespacedID");

                customBlockClass = Class.forName("dev.lone.itemsadder.api.CustomBlock");
                customFurnitureClass = Class.forName("dev.lone.itemsadder.api.CustomFurniture");

                enabled = true;
                logger.info("[UltraElevators] ItemsAdder Hook cargado correctamente.");
            } catch (Exception e) {
                // Any missing class or method signature ends up here; the message is logged and
                // enabled stays false.
                logger.warning("[UltraElevators] Error al cargar ItemsAdder Hook: " + e.getMessage());
            }
        }
    }

    public boolean isEnabled() { return enabled; }

    /**
     * Resolves an id to an item by calling the static getInstance and then getItemStack on its
     * result; returns null when disabled, when getInstance yields null, or on any reflective
     * failure.
     */
    public ItemStack getItem(String id) {
        if (!enabled)
            return null;
        try {
            Object stack = getInstanceMethod.invoke(null, id);
            if (stack == null)
                return null;
            return (ItemStack) getItemStackMethod.invoke(stack);
        } catch (Exception e) { return null; }
    }

    /**
     * Reverse lookup: byItemStack maps an item back to its stack object, and that object's
     * namespaced id is returned; returns null for a null item, when no stack object is found, or
     * on any error.
     */
    public String getCustomId(ItemStack item) {
        if (!enabled || item == null)
            return null;
        try {
            Object customStack = byItemStackMethod.invoke(null, item);
            if (customStack == null)
                return null;
            return (String) getNamespacedIDMethod.invoke(customStack);
        } catch (Exception e) { return null; }
    }

    /**
     * Places the item with the given id at loc by trying, in order, a custom block, furniture
     * spawned from the stack object, furniture spawned by id, and then the stack's own place
     * method, stopping at the first attempt that does not fail.
     */
    public void place(String id, Location loc) {
        if (!enabled)
            return;
        try {
            Object customStack = getInstanceMethod.invoke(null, id);
            if (customStack == null) {
                logger.warning("[UltraElevators] ItemsAdder no encontró el ID: " + id);
                return;
            }

            try {
                Method placeBlock = customBlockClass.getMethod("place", String.class, Location.class);
                Object result = placeBlock.invoke(null, id, loc);
                // A non-null result from the static block place counts as success; a null result
                // or any exception falls through to the furniture attempts.
                if (result != null)
                    return;
            } catch (Exception ignored) {
            }

            try {
                // This spawn takes the stack object itself, so its parameter type is the resolved
                // stack class; any failure here moves on to the generic attempts.
                Method spawnMethod = customFurnitureClass.getMethod("spawn", Location.class, customStackClass);
                spawnMethod.invoke(null, loc, customStack);
            } catch (Exception e) {
                if (!attemptGenericPlacement(id, loc, customStack)) {
                    logger.warning("[UltraElevators] No se pudo colocar " + id + " con ningún método conocido de ItemsAdder.");
                }
            }
        } catch (Exception e) {
            // Reached only when the getInstance call itself fails, since each inner attempt
            // catches its own exceptions.
            logger.severe("[UltraElevators] Error en ItemsAdder placement: " + e.getMessage());
        }
    }

    /**
     * Returns true as soon as one of two fallbacks runs without throwing, first a static furniture
     * spawn by id and location and then place on the stack instance; returns false when both fail.
     */
    private boolean attemptGenericPlacement(String id, Location loc, Object customStack) {
        try {
            Method m = customFurnitureClass.getMethod("spawn", String.class, Location.class);
            m.invoke(null, id, loc);
            return true;
        } catch (Exception ignored) {
        }
        try {
            Method m = customStackClass.getMethod("place", Location.class);
            m.invoke(customStack, loc);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }
}
