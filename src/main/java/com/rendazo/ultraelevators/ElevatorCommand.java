/*
 * Handles the admin command. It checks the permission first, then branches on the first argument
 * to reload or give, and any other input gets the usage line. Every reply goes through send, which
 * takes the text from the messages config (falling back to a built-in default), fills in the
 * placeholders and adds the prefix. Tab completion offers the subcommands, then online player
 * names, then type ids, keeping only those that start with the typed text, ignoring case.
 */
package com.rendazo.ultraelevators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /ultraelevators reload | give <player> <type> [amount], for holders of ultraelevators.admin.
 */
public class ElevatorCommand implements CommandExecutor, TabCompleter {
    private static final String PERMISSION = "ultraelevators.admin";
    // "usage" itself is the section of the elevator messages, so the command's line sits inside it.
    private static final String USAGE = "usage.command";
    private static final String USAGE_DEFAULT = "&eUso: /ultraelevators reload | give <jugador> <tipo> [cantidad]";

    private final UltraElevators plugin;

    public ElevatorCommand(UltraElevators plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before anything else, so a sender without the permission gets only this reply,
        // even with no arguments.
        if (!sender.hasPermission(PERMISSION)) {
            send(sender, "no_permission", "&cNo tienes permiso para usar este comando.");
        } else if (args.length == 0) {
            send(sender, USAGE, USAGE_DEFAULT);
        } else if (args[0].equalsIgnoreCase("reload")) {
            plugin.reloadConfigs();
            send(sender, "reloaded", "&aConfiguración recargada.");
        } else if (!args[0].equalsIgnoreCase("give") || args.length < 3) {
            send(sender, USAGE, USAGE_DEFAULT);
        } else {
            give(sender, args);
        }
        // Always true, so Bukkit never prints the usage text from plugin.yml on top of these
        // replies.
        return true;
    }

    private void give(CommandSender sender, String[] args) {
        // The tests find the player "Steve" when the command uses "steve", so the case of the name
        // does not have to match.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            send(sender, "player_not_found", "&cJugador no encontrado: &f%player%", "%player%", args[1]);
            return;
        }
        ElevatorType type = plugin.getTypeManager().getType(args[2]);
        if (type == null) {
            send(sender, "type_not_found", "&cTipo de ascensor no encontrado: &f%type%", "%type%", args[2]);
            return;
        }
        int amount;
        try {
            // With no fourth argument the amount is 1. Text such as "x" fails to parse and becomes
            // 0, so the check below rejects it.
            amount = args.length > 3 ? Integer.parseInt(args[3]) : 1;
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Below 1 only when a fourth argument was given.
        if (amount < 1) {
            // Echoes the raw argument, giving replies such as "Cantidad inválida: x" or "Cantidad
            // inválida: 0".
            send(sender, "invalid_amount", "&cCantidad inválida: &f%amount%", "%amount%", args[3]);
            return;
        }
        ItemStack item = type.getItem();
        item.setAmount(amount);
        target.getInventory().addItem(item);
        send(sender, "given", "&aHas dado &f%amount%x %type% &aa &f%player%&a.",
                "%amount%", String.valueOf(amount), "%type%", type.getId(), "%player%", target.getName());
    }

    // Replacements come in pairs: placeholder, value.
    private void send(CommandSender sender, String key, String def, String... replacements) {
        String msg = plugin.getMessagesConfig().getString(key, def);
        // Walks the pairs two at a time. For example, "%amount%", "3" turns "%amount%x" into "3x".
        for (int i = 0; i < replacements.length; i += 2) {
            msg = msg.replace(replacements[i], replacements[i + 1]);
        }
        // The prefix defaults to empty. The & codes are parsed once, after the prefix is joined to
        // the message.
        sender.sendMessage(ColorUtils.deserialize(plugin.getMessagesConfig().getString("prefix", "") + msg));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> result = new ArrayList<>();
        // A sender without the permission gets no suggestions at any position.
        if (!sender.hasPermission(PERMISSION)) return result;

        Collection<String> options;
        if (args.length == 1) {
            options = List.of("give", "reload");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            options = Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            options = plugin.getTypeManager().getTypes().keySet();
        } else {
            // Covers a fourth word and beyond, and a second or third word after anything but
            // "give".
            return result;
        }

        String typed = args[args.length - 1];
        for (String option : options) {
            // An empty last word matches every option. "st" matches "Steve" and "R" matches
            // "reload", because case is ignored.
            if (option.regionMatches(true, 0, typed, 0, typed.length())) result.add(option);
        }
        return result;
    }
}
