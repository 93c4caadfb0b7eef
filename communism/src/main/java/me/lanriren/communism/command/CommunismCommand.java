/*
 * Answers /communism for any sender. With no argument, or with the argument "default", it lists
 * each online player as a leader or a supporter when the config value "communism" is "enabled",
 * and otherwise tells the sender it is off. "rant" works the other way round: it broadcasts a plea
 * to the whole server only while communism is off. The on/off value and the leader permission are
 * read fresh from the plugin's config on every call, so changes made through /communist apply at
 * once.
 */
package me.lanriren.communism.command;

import me.lanriren.communism.Communism;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommunismCommand implements CommandExecutor {

    /**
     * A method to run the command if the command is invoked
     *
     * @param commandSender the command sender
     * @param command the plugin command
     * @param label the command label
     * @param args the command arguments
     * @return if the method was successful (always true)
     */
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (args.length < 1) {

            // Only the exact string "enabled" counts as on, so any other value, such as
            // "disabled", takes the else branch.
            if (Communism.getInstance().getConfig().get("communism").equals("enabled")) {
                // Sends one line per online player, so an empty server sends nothing; a player
                // counts as a leader only if they hold the permission named under
                // "leader-permission".
                for (Player p : Bukkit.getOnlinePlayers())
                    if (p.hasPermission(Communism.getInstance().getConfig().get("leader-permission").toString()))
                        commandSender.sendMessage(ChatColor.LIGHT_PURPLE + p.getName() + ChatColor.YELLOW + " is a communist leader!");
                    else
                        commandSender.sendMessage(ChatColor.LIGHT_PURPLE + p.getName() + ChatColor.YELLOW + " is a communist supporter!");
                return true;
            } else {

                commandSender.sendMessage(ChatColor.RED + "Communism is currently disabled, what kind of a mess is this?!");
                commandSender.sendMessage(ChatColor.GRAY.toString() + ChatColor.ITALIC + "Type /communism rant to show your hatred to communism being disabled!");
                return true;

            }

        } else {

            // Lower-casing makes sub-commands case-insensitive, so "RANT" and "Rant" both reach
            // "rant".
            switch (args[0].toLowerCase()) {
                case "rant":

                    if (Communism.getInstance().getConfig().get("communism").equals("enabled")) {
                        commandSender.sendMessage(ChatColor.RED + "Communism is currently ongoing, why would you want to rant? You don't want to be lynched, do you?");
                        return true;
                    }  else {
                        // The '&' colour codes in the configured prefix are turned into colours
                        // before the message goes to all players.
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Communism.getInstance().getConfig().get("broadcast-prefix").toString() + commandSender.getName() + " wants communism back! #WEWANTCOMMUNISM"));
                        return true;
                    }

                // Matches the literal word "default", as in /communism default, and repeats the
                // no-argument listing.
                case "default":

                    if (Communism.getInstance().getConfig().get("communism").equals("enabled")) {
                        for (Player p : Bukkit.getOnlinePlayers())
                            if (p.hasPermission(Communism.getInstance().getConfig().get("leader-permission").toString()))
                                commandSender.sendMessage(ChatColor.LIGHT_PURPLE + p.getName() + ChatColor.YELLOW + " is a communist leader!");
                            else
                                commandSender.sendMessage(ChatColor.LIGHT_PURPLE + p.getName() + ChatColor.YELLOW + " is a communist supporter!");
                        return true;
                    } else {

                        commandSender.sendMessage(ChatColor.RED + "Communism is currently disabled, what kind of a mess is this?!");
                        commandSender.sendMessage(ChatColor.GRAY.toString() + ChatColor.ITALIC + "Type /communism rant to show your hatred to communism being disabled!");
                        return true;

                    }

                // Any other first argument sends nothing, and returning true keeps Bukkit from
                // printing the command's usage text.
                default:
                    return true;

            }
        }
    }
}
