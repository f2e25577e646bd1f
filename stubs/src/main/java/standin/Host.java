// Stand-in host: plays the Paper server's part for UltraElevators (worlds, players, plug-ins, events, commands, recipes, scheduler).
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Host implements Server, PluginManager, BukkitScheduler {
    private static final NamespacedKey CUSTOM_ID = new NamespacedKey("standin", "custom_id");

    public final Map<String, HostWorld> worlds = new LinkedHashMap<>();
    public final List<HostPlayer> players = new ArrayList<>();
    public final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    /** WorldGuard regions, and ProtectionStones ones among them. */
    public final List<Region> regions = new ArrayList<>();
    /** The items that ItemsAdder, Nexo or Oraxen would know by these ids. */
    public final Map<String, ItemStack> customItems = new HashMap<>();
    public final Console console = new Console();
    private final File root;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Server");
    private long ticks;

    /** A server whose plug-ins keep their data under root/plugins. */
    public Host(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    public static Host get() { return (Host) Bukkit.getServer(); }

    /** Reads plugin.yml from the loader, creates the main class, registers it, then calls onLoad and onEnable. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
        plugin.init(name, new File(root, "plugins/" + name), commands.keySet().stream().map(String::valueOf).toList());
        plugins.put(name, plugin);
        plugin.onLoad();
        plugin.setEnabled(true);
        return plugin;
    }

    public JavaPlugin load(File jar) throws Exception {
        return load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()));
    }

    /** Disables a plug-in, then drops its tasks and listeners, as the server does. */
    public void disable(JavaPlugin plugin) {
        plugin.setEnabled(false);
        tasks.removeIf(task -> task.owner == plugin);
        listeners.removeIf(entry -> entry[1] == plugin);
    }

    /** Another plug-in, enabled under this name: a plain one, or WorldGuard's own class for WorldGuard. */
    public void present(String name) {
        JavaPlugin plugin = name.equals("WorldGuard") ? new WorldGuardPlugin() : new JavaPlugin() {
        };
        plugin.init(name, new File(root, "plugins/" + name), List.of());
        plugins.put(name, plugin);
        plugin.setEnabled(true);
    }

    public HostWorld world(String name) { return worlds.computeIfAbsent(name, HostWorld::new); }

    public HostPlayer join(String name, Location location) {
        HostPlayer player = new HostPlayer(name, location);
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The block takes the item's material first, as on the server; a cancelled placement is taken back. */
    public BlockPlaceEvent place(Player player, Block block, ItemStack item) {
        block.setType(item.getType());
        BlockPlaceEvent event = fire(new BlockPlaceEvent(block, item, player));
        if (event.isCancelled()) block.setType(Material.AIR);
        else item.setAmount(item.getAmount() - 1);
        return event;
    }

    public BlockBreakEvent breakBlock(Player player, Block block) {
        BlockBreakEvent event = fire(new BlockBreakEvent(block, player));
        if (!event.isCancelled()) {
            if (event.isDropItems()) block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
            block.setType(Material.AIR);
        }
        return event;
    }

    public <E extends Event> E fire(E event) {
        callEvent(event);
        return event;
    }

    /** Runs a console or player command line such as "ultraelevators give Steve gold 2". */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Completions for a partly typed line; a trailing space starts a new, empty argument. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        return command(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand command(String label) {
        for (Plugin plugin : plugins.values()) {
            if (plugin instanceof JavaPlugin java && java.getCommand(label) != null) return java.getCommand(label);
        }
        return null;
    }

    /** Advances the server by this many ticks, running the tasks that fall due. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            for (Task task : new ArrayList<>(tasks)) {
                if (ticks >= task.next) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    /** A copy of the custom item under this id, tagged with it as the custom-item plug-ins do; null when unknown. */
    public ItemStack customItem(String id) {
        ItemStack item = customItems.get(id);
        if (item == null) return null;
        item = item.clone();
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(CUSTOM_ID, PersistentDataType.STRING, id);
        item.setItemMeta(meta);
        return item;
    }

    public String customId(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? null : meta.getPersistentDataContainer().get(CUSTOM_ID, PersistentDataType.STRING);
    }

    /** Placing a custom block sets the block to its item's material. */
    public boolean placeCustom(String id, Location location) {
        ItemStack item = customItems.get(id);
        if (item == null) return false;
        location.getBlock().setType(item.getType());
        return true;
    }

    @Override
    public PluginManager getPluginManager() { return this; }
    @Override
    public BukkitScheduler getScheduler() { return this; }
    @Override
    public Logger getLogger() { return logger; }
    @Override
    public HostWorld getWorld(String name) { return worlds.get(name); }

    @Override
    public Player getPlayer(String name) {
        // Matches only a full name, ignoring case; Paper's getPlayer(String) falls back to the
        // online player whose name starts with the text.
        return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players); }
    @Override
    public PlayerProfile createProfile(UUID uuid) { return new Profile(); }

    /** Two recipes under one key are refused, as the server refuses them. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        // The cast to CraftingRecipe makes a furnace or other non-crafting recipe throw
        // ClassCastException here, while Paper accepts any keyed recipe.
        NamespacedKey key = ((CraftingRecipe) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }

    @Override
    public void updateRecipes() {
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        // The holder and title are dropped and any size is taken; Paper requires a multiple of 9
        // from 9 to 54 and throws IllegalArgumentException otherwise.
        return new HostInventory(InventoryType.CHEST, size);
    }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(new Object[] {listener, plugin}); }

    /** Calls every @EventHandler method whose parameter takes this event (unless it ignores a cancelled one); a failing one is logged, as on the server. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, and within a listener in reflection order, with
        // EventPriority ignored, and only public methods are found; Bukkit sorts by priority and
        // also registers non-public handler methods.
        for (Object[] entry : new ArrayList<>(listeners)) {
            for (Method method : entry[0].getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                if (method.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled()) continue;
                try {
                    method.invoke(entry[0], event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plug-in's enabled state is not checked; Paper throws IllegalPluginAccessException
        // for a disabled one.
        Task task = new Task(plugin, runnable, ticks + delay, period);
        tasks.add(task);
        return task;
    }

    private final class Task implements BukkitTask {
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin owner, Runnable runnable, long next, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() { tasks.remove(this); }
    }

    private static final class Profile implements PlayerProfile {
        private final Set<ProfileProperty> properties = new HashSet<>();

        @Override
        public Set<ProfileProperty> getProperties() { return properties; }

        @Override
        public void setProperty(ProfileProperty property) {
            properties.removeIf(p -> p.getName().equals(property.getName()));
            properties.add(property);
        }
    }

    /** The server console: every permission, and the lines it is sent. */
    public static final class Console implements CommandSender {
        public final List<String> received = new ArrayList<>();

        @Override
        public String getName() { return "CONSOLE"; }
        @Override
        public void sendMessage(String message) { received.add(message); }
        @Override
        public void sendMessage(Component message) { received.add(HostEntity.plain(message)); }
        @Override
        public boolean hasPermission(String name) { return true; }
        @Override
        public Set<PermissionAttachmentInfo> getEffectivePermissions() { return Set.of(); }
        @Override
        public boolean isOp() { return true; }
    }
}
