/*
 * Bukkit plugin entry point: on enable it publishes itself through a static accessor, makes sure a
 * config.yml exists, then registers the event listener and the executors for the communism and
 * communist commands. The other classes reach the plugin and its configuration only through
 * getInstance.
 */
package me.lanriren.communism;

import java.io.File;

import me.lanriren.communism.command.CommunismCommand;
import me.lanriren.communism.command.CommunistCommand;
import me.lanriren.communism.listener.CommunismListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.plugin.java.JavaPlugin;

public class Communism extends JavaPlugin {

    private static Communism instance;

    public void onEnable() {

        // Must come before the listener is built, because the listener's field initializer calls
        // getInstance to read the broadcast prefix.
        instance = this;
        setupConfig();
        getServer().getPluginManager().registerEvents(new CommunismListener(), this);
        getCommand("communism").setExecutor(new CommunismCommand());
        getCommand("communist").setExecutor(new CommunistCommand());
    }

    public void onDisable() {
        instance = null;
    }

    public FileConfigurationOptions getFileConfigurationOptions() {
        return getConfig().options();
    }

    public void setupConfig() {

        File file = new File(getDataFolder().getAbsolutePath(), "config.yml");

        // On first run the bundled defaults are copied into the loaded config and written to disk.
        if (!file.exists()) {
            getFileConfigurationOptions().copyDefaults(true);
            saveConfig();
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "[Communism] File config.yml not found, creaating now.");
        } else {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "[Communism] File config.yml found and loaded.");
        }
    }

    public static Communism getInstance() {
        return instance;
    }
}
