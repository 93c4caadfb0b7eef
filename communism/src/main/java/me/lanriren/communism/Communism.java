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

    // An instance of this class
    private static Communism instance;

    /**
     * OnEnable, setup config, listener and commands
     */
    @Override
    public void onEnable() {
        // Must be set before anything else, since the listener reads the config through
        // getInstance() while it is being constructed.
        instance = this;
        setupConfig();

        // The listener caches the broadcast prefix at construction, so a later change to that key
        // is not seen until the plugin is enabled again.
        getServer().getPluginManager().registerEvents(new CommunismListener(), this);
        getCommand("communism").setExecutor(new CommunismCommand());
        getCommand("communist").setExecutor(new CommunistCommand());

    }

    /**
     * OnDisable, clear the instance
     */
    @Override
    public void onDisable() {
        instance = null;
    }

    /**
     * A method to return the config options for this plugin
     *
     * @return the config options for this plugin
     */
    public FileConfigurationOptions getFileConfigurationOptions() {
        return getConfig().options();
    }

    /**
     * A method to setup the config
     */
    public void setupConfig() {

        File config = new File(this.getDataFolder().getAbsolutePath(), "config.yml");

        // Defaults are copied and written only when no file exists yet; an existing file is left
        // as it is.
        if (!config.exists()) {
            getFileConfigurationOptions().copyDefaults(true);
            saveConfig();
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "[Communism] File config.yml not found, creating now.");
        } else {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "[Communism] File config.yml found and loaded.");
        }

    }

    /**
     * Returns null before onEnable and after onDisable.
     */
    public static Communism getInstance() {
        return instance;
    }

}
