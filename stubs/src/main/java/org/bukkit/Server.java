// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    int broadcastMessage(String message);

    Collection<? extends Player> getOnlinePlayers();
}
