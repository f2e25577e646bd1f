// The start: a short host program that loads target/UltraElevators.jar, runs the console commands read
// from standard input, lets Steve place two elevators and ride them, and prints what he sees.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import com.destroystokyo.paper.event.player.PlayerJumpEvent;
import org.bukkit.Location;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sets up a host world, loads the plugin jar and joins Steve, runs each non-blank line of standard
 * input as a console command, then, if his first slot holds an item, places it at y=64 and y=74
 * and fires a jump and later a sneak, printing his position and new messages after each step.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Host host = new Host(Files.createTempDirectory("ultraelevators-server").toFile());
        HostWorld world = host.world("world");
        JavaPlugin plugin = host.load(new File(args.length > 0 ? args[0] : "target/UltraElevators.jar"));
        HostPlayer steve = host.join("Steve", new Location(world, 0.5, 65, 0.5));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("consola> " + line);
            host.dispatch(host.console, line);
            host.console.received.forEach(message -> System.out.println("  " + message));
            host.console.received.clear();
        }

        ItemStack item = steve.getInventory().getItem(0);
        if (item == null) {
            System.out.println("Steve no tiene ascensores: dale uno con 'ultraelevators give Steve <tipo> 2'.");
        } else {
            System.out.println("Steve tiene " + item.getAmount() + " x " + item.getType());
            host.place(steve, world.getBlockAt(0, 64, 0), item);
            host.place(steve, world.getBlockAt(0, 74, 0), item);
            show("coloca dos ascensores en y=64 e y=74", steve);
            host.fire(new PlayerJumpEvent(steve, steve.getLocation(), steve.getLocation().add(0, 1, 0)));
            show("salta", steve);
            // The cooldown is counted in real time.
            Thread.sleep(600);
            host.fire(new PlayerToggleSneakEvent(steve, true));
            show("se agacha", steve);
        }
        host.disable(plugin);
    }

    private static void show(String step, HostPlayer player) {
        Location at = player.getLocation();
        System.out.printf("Steve %s: está en x=%.1f y=%.1f z=%.1f%n", step, at.getX(), at.getY(), at.getZ());
        player.received.forEach(line -> System.out.println("  chat: " + line));
        player.actionBar.forEach(line -> System.out.println("  barra de acción: " + line));
        player.received.clear();
        player.actionBar.clear();
    }
}
