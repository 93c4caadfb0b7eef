/*
 * Answers /communist, the leader-only control for the plugin's settings. The sender must hold the
 * permission named under "leader-permission" before any argument is looked at. After that,
 * "enable" and "disable" write the "communism" value that /communism reads, and "share" either
 * shows the four sharing flags or flips one of them. The flags live in the plugin's loaded config,
 * and the listener reads them on every event, so a toggle changes behaviour at once. A missing or
 * unknown sub-command, or an unknown share target, ends in the help text.
 */
package me.lanriren.communism.command;

import me.lanriren.communism.Communism;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommunistCommand implements CommandExecutor {

    /**
     * A method to run the command if the command is invoked
     *
     * @param commandSender the command sender
     * @param command the plugin command
     * @param label the command label
     * @param args the command arguments
     * @return if the method was successful (always true)
     */
    public boolean onCommand(CommandSender commandSender,Command command, String label, String[] args) {

        // The permission name is cast straight from the config value, so the key must hold a
        // string; a non-leader gets only this refusal, whatever arguments they gave.
        if (!commandSender.hasPermission((String) Communism.getInstance().getConfig().get("leader-permission"))) {
            commandSender.sendMessage(ChatColor.RED + "You are not a communist leader!");
            return true;
        } else {
            // With no arguments, show the help and stop.
            if (args.length < 1) {

                commandSender.sendMessage("");
                commandSender.sendMessage(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "Communism Help" + ChatColor.GRAY + ":");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " enable " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Enable communism)");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " disable " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Disable communism)");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " share " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Change what is shared)");
                commandSender.sendMessage("");
                return true;

            } else {

                // Lower-cased, so "ENABLE" and "enable" behave the same.
                switch (args[0].toLowerCase()) {
                    case "enable":

                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled communism!");
                        // "enabled" is the exact string CommunismCommand compares against to
                        // decide that communism is on.
                        Communism.getInstance().getConfig().set("communism", "enabled");
                        return true;

                    case "disable":

                        commandSender.sendMessage(ChatColor.RED + "You have disabled communism!");
                        // Writing "disabled" sends CommunismCommand into its disabled branch,
                        // since only "enabled" counts as on there.
                        Communism.getInstance().getConfig().set("communism", "disabled");
                        return true;

                    case "share":

                        // With no target given, print the usage line and then the current state of
                        // each flag, coloured by getIfShared.
                        if (args.length < 2) {
                            commandSender.sendMessage("");
                            commandSender.sendMessage(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "Communism Sharing" + ChatColor.GRAY + ":");
                            commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " share " + ChatColor.WHITE + "<items|damage|exp|bed-enter>");
                            commandSender.sendMessage("");
                            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "Items" + ChatColor.GRAY + ": " + getIfShared("share-items"));
                            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "Damage" + ChatColor.GRAY + ": " + getIfShared("share-damage"));
                            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "Exp" + ChatColor.GRAY + ": " + getIfShared("share-exp"));
                            commandSender.sendMessage(ChatColor.LIGHT_PURPLE + "Bed" + ChatColor.GRAY + ": " + getIfShared("share-bed-enter"));
                            commandSender.sendMessage("");
                            return true;

                        } else {

                            // Each known target flips its flag by reading the current boolean and
                            // writing the opposite, so running the same command twice restores the
                            // starting state. For example, share-items set to true becomes false
                            // with a red message, and a second run sets it back to true with a
                            // green one.
                            switch (args[1].toLowerCase()) {
                                case "items":

                                    // getBoolean gives false when the key is absent, so the first
                                    // toggle of an unset flag turns it on.
                                    if (Communism.getInstance().getConfig().getBoolean("share-items")) {
                                        commandSender.sendMessage(ChatColor.RED + "You have disabled item sharing!");
                                        Communism.getInstance().getConfig().set("share-items", false);
                                        return true;
                                    } else {
                                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled item sharing!");
                                        Communism.getInstance().getConfig().set("share-items", true);
                                        return true;
                                    }

                                // The same toggle, for the flag the listener checks before taking
                                // the damage off every other player's health.
                                case "damage":

                                    if (Communism.getInstance().getConfig().getBoolean("share-damage")) {
                                        commandSender.sendMessage(ChatColor.RED + "You have disabled damage sharing!");
                                        Communism.getInstance().getConfig().set("share-damage", false);
                                        return true;
                                    } else {
                                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled damage sharing!");
                                        Communism.getInstance().getConfig().set("share-damage", true);
                                        return true;
                                    }

                                // The same toggle, for the flag that makes the listener give every
                                // other player the amount of experience that one player gains or
                                // uses.
                                case "exp":

                                    if (Communism.getInstance().getConfig().getBoolean("share-exp")) {
                                        commandSender.sendMessage(ChatColor.RED + "You have disabled exp sharing!");
                                        Communism.getInstance().getConfig().set("share-exp", false);
                                        return true;
                                    } else {
                                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled exp sharing!");
                                        Communism.getInstance().getConfig().set("share-exp", true);
                                        return true;
                                    }

                                // The same toggle, for the flag that makes the listener set the
                                // world's time to zero when a player enters a bed.
                                case "bed-enter":

                                    if (Communism.getInstance().getConfig().getBoolean("share-bed-enter")) {
                                        commandSender.sendMessage(ChatColor.RED + "You have disabled bed-enter sharing!");
                                        Communism.getInstance().getConfig().set("share-bed-enter", false);
                                        return true;
                                    } else {
                                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled bed-enter sharing!");
                                        Communism.getInstance().getConfig().set("share-bed-enter", true);
                                        return true;
                                    }

                            }

                        }

                        // An unrecognised share target leaves the inner switch without returning;
                        // this break then leaves the outer switch as well, so control falls
                        // through to the help text below.
                        break;

                }

            }

            // Reached for any unknown sub-command or share target.
            commandSender.sendMessage("");
            commandSender.sendMessage(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "Communism Help" + ChatColor.GRAY + ":");
            commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " enable " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Enable communism)");
            commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " disable " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Disable communism)");
            commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + " share " + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Change what is shared)");
            commandSender.sendMessage("");
            return true;

        }
    }

    /**
     * A method to get if a config option is shared or not
     *
     * @param key the config key
     * @return a coloured text telling if it is shared or not
     */
    private static String getIfShared(String key) {

        // Reads the flag on each call, so the status list shows any toggle made before it; an
        // absent key reads as false and shows "Not Shared".
        if (Communism.getInstance().getConfig().getBoolean(key))
            return ChatColor.GREEN + "Shared";
        else
            return ChatColor.RED + "Not Shared";
    }
}
