package me.lanriren.communism.command;

import me.lanriren.communism.Communism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommunismCommand implements CommandExecutor {

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // With no arguments the command takes the "default" case and lists the players.
        switch (args.length < 1 ? "default" : args[0].toLowerCase()) {

            case "rant":

                // Calls equals on the raw value, so a missing "communism" key throws a
                // NullPointerException here.
                if (Communism.getInstance().getConfig().get("communism").equals("enabled")) {
                    commandSender.sendMessage(ChatColor.RED + "Communnism is currently ongoing, why would you want to rant? You don't want to be lynched, do you?");
                    return true;
                }

                // The broadcast prefix is used as stored, with no colour-code translation, unlike
                // in the listener.
                Bukkit.broadcastMessage(Communism.getInstance().getConfig().get("broadcast-prefix").toString() + commandSender.getName() +
                        " wants communism back! #WEWANTCOMMUNISM");
                break;

            // Matches the literal word "default" and no argument at all; any other argument falls
            // to the default branch and returns without a reply.
            case "default":
                break;

            default:
                return true;
        }

        // Reached after "rant" and "default"; when communism is enabled, lists every online player
        // as leader or supporter according to the leader permission.
        if (Communism.getInstance().getConfig().get("communism").equals("enabled")) {

            for (Player player : Bukkit.getOnlinePlayers()) {

                if (player.hasPermission(Communism.getInstance().getConfig().get("leader-permission").toString())) {
                    commandSender.sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.YELLOW + " is a communist leader!");
                } else {
                    commandSender.sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.YELLOW + " is a communist supporter!");
                }
            }
        } else {
            commandSender.sendMessage(ChatColor.RED + "Communism is currently disabled, what kind of a mess is this?!");
            commandSender.sendMessage(ChatColor.GRAY.toString() + ChatColor.ITALIC +  "Type /communism rant to show your hatred to communism being disabled!");
            return true;
        }
        return true;
    }
}
