// Stand-in for the Bukkit API (not served here): only what the Communism plug-in and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private URL defaults;
    private FileConfiguration config;

    /**
     * Called by the server before onEnable.
     *
     * @param defaults the plug-in's own config.yml, or null
     */
    public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands, URL defaults) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.defaults = defaults;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Loads config.yml from the data folder on the first call, over the plug-in's own config.yml.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(defaults == null ? null : defaults.openStream());
                if (configFile().exists()) {
                    config.load(configFile());
                }
            } catch (IOException e) {
                // Bukkit logs an unreadable config.yml and goes on, where this stub throws.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            // Bukkit logs a failed save and returns, where this stub throws.
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
