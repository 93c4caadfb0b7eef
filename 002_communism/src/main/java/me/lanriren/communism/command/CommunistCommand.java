/*
 * Handles the communist command for senders holding the configured leader permission. Enable and
 * disable store the communism value, share with a second word flips one of four boolean sharing
 * flags, and anything else prints help. Each change goes into the loaded configuration, which
 * CommunismListener and the communism command read on every use, so it takes effect at once.
 * getIfShared turns a flag into a coloured label for the sharing menu.
 */
package me.lanriren.communism.command;

import me.lanriren.communism.Communism;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommunistCommand implements CommandExecutor {

    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // The permission node is read from config on each call; the cast requires
        // leader-permission to hold a string.
        if (!commandSender.hasPermission((String) Communism.getInstance().getConfig().get("leader-permission"))) {

            commandSender.sendMessage(ChatColor.RED + "You are not a communist leader!");
            return true;
        }

        // With no arguments the empty name falls to the general help below.
        switch (args.length < 1 ? "" : args[0].toLowerCase()) {
            // These values are compared as strings by the communism command, so any value other
            // than "enabled" counts as disabled there.
            case "enable":

                commandSender.sendMessage(ChatColor.GREEN + "You have enabled communism!");
                Communism.getInstance().getConfig().set("communism", "enabled");
                return true;

            case "disable":
                commandSender.sendMessage(ChatColor.RED + "You have disabled communism!");
                Communism.getInstance().getConfig().set("communism", "disabled");
                return true;

            // Without a second word this prints the current state of all four flags instead of
            // changing one.
            case "share":


                if (args.length < 2) {

                    // help menu for sharing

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
                }
                // This inner switch has no default and no break after it, so an unrecognised
                // second word drops out of it into the outer default and prints the general help.
                switch (args[1].toLowerCase()) {
                    case "items":

                        // Each case is a toggle: the current value decides the new one, so the
                        // flag ends up as true then false on two successive calls.
                        if (Communism.getInstance().getConfig().getBoolean("share-items")) {

                            commandSender.sendMessage(ChatColor.RED + "You have disabled item sharing!");
                            Communism.getInstance().getConfig().set("share-items", false);
                            return true;
                        }

                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled item sharing!");
                        Communism.getInstance().getConfig().set("share-items", true);

                        return true;

                    case "damage":

                        if (Communism.getInstance().getConfig().getBoolean("share-damage")) {

                            commandSender.sendMessage(ChatColor.RED + "You have disabled damage sharing!");
                            Communism.getInstance().getConfig().set("share-damage", false);
                            return true;
                        }

                        commandSender.sendMessage(ChatColor.GREEN + "You have enabled damage sharing!");
                        Communism.getInstance().getConfig().set("share-damage", true);

                        return true;

                    case "exp":

                        if (Communism.getInstance().getConfig().getBoolean("share-exp")) {

                            commandSender.sendMessage(ChatColor.RED + "You have disabled exp sharing!");
                            Communism.getInstance().getConfig().set("share-exp", false);
                            return true;
                        }

                        commandSender.sendMessage(ChatColor.GREEN + "You have exp item sharing!");
                        Communism.getInstance().getConfig().set("share-exp", true);

                        return true;

                    case "bed-enter":

                        if (Communism.getInstance().getConfig().getBoolean("share-bed-enter")) {

                            commandSender.sendMessage(ChatColor.RED + "You have disabled bed-enter sharing!");
                            Communism.getInstance().getConfig().set("share-bed-enter", false);
                            return true;
                        }

                        commandSender.sendMessage(ChatColor.GREEN + "You have exp bed-enter sharing!");
                        Communism.getInstance().getConfig().set("share-bed-enter", true);

                        return true;
                }

            // Reached with no argument, with an unknown first word, and with share followed by an
            // unknown second word.
            default:

                // help menu for all communist commands
                commandSender.sendMessage("");
                commandSender.sendMessage(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "Communism Help" + ChatColor.GRAY + ":");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + "enable" + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Enable communism)");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + "disable" + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Disable communism)");
                commandSender.sendMessage(ChatColor.WHITE + "/communist" + ChatColor.AQUA + "share" + ChatColor.GRAY.toString() + ChatColor.ITALIC + "(Change what is shared)");
                commandSender.sendMessage("");
                return true;
        }
    }


    /**
     * getBoolean yields false for a missing key, so a flag absent from config shows as Not Shared.
     */
    private static String getIfShared(String key) {

        if (Communism.getInstance().getConfig().getBoolean(key)) {

            return ChatColor.GREEN + "Shared";

        } else {

            return ChatColor.RED + "Not Shared";

        }
    }
}
