// Stand-in for a Minecraft server (a host program not rebuilt here): it loads one plug-in as a
// server does and reads console lines that join players, run commands and make events happen.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Prints one line for each message, marked with who received it, and one for each change made to
 * a player or the world.
 */
public class StandInServer implements Server, PluginManager {

    private final File folder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();
    private long time = 6000L;
    /**
     * One shared world whose time moves only through setTime, starting at 6000; a real server's
     * world clock also advances by itself.
     */
    private final World world = newTime -> {
        print("[world] time " + time + " -> " + newTime);
        time = newTime;
    };
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * @param folder the server's folder, which holds plugins/
     * @param out where every line is printed
     */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-standin.jar PLUGIN.jar");
            System.exit(2);
        }
        new StandInServer(new File("").getAbsoluteFile(), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"))
                .run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
    }

    /**
     * Loads and enables the plug-in (a jar or a classes folder), handles the lines read until
     * stop or the end of input, then disables it.
     */
    public void run(File pluginFile, BufferedReader in) throws Exception {
        try (URLClassLoader loader = new URLClassLoader(new URL[]{pluginFile.toURI().toURL()}, getClass().getClassLoader())) {
            Map<String, Object> description;
            try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
                description = new Yaml().load(stream);
            }
            Object names = description.get("commands");
            if (names instanceof Map) {
                for (Object name : ((Map<?, ?>) names).keySet()) {
                    commands.put(name.toString().toLowerCase(), new PluginCommand());
                }
            }
            Bukkit.setServer(this);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
            plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands, loader.findResource("config.yml"));
            plugin.onEnable();
            for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
                handle(line.trim());
            }
            plugin.onDisable();
        }
    }

    private void handle(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split("\\s+");
        Player player = players.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new StandInPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
            print(words[1] + " joined the game");
        } else if (player == null) {
            dispatch(console, words[0].replaceFirst("^/", ""), Arrays.copyOfRange(words, 1, words.length));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else {
            try {
                act(player, words, line);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                print("Unknown line: " + line);
            }
        }
    }

    private void act(Player player, String[] words, String line) {
        switch (words[1]) {
            case "chat":
                PlayerChatEvent chat = new PlayerChatEvent(player, line.split("\\s+", 3)[2]);
                fire(chat);
                if (!chat.isCancelled()) {
                    broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
                }
                break;
            case "pickup":
                ItemStack stack = new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1);
                fire(new PlayerPickupItemEvent(player, new Item() {
                    public String getName() {
                        return stack.getType();
                    }

                    public ItemStack getItemStack() {
                        return stack;
                    }
                }));
                break;
            case "damage":
                fire(new EntityDamageEvent(player, Double.parseDouble(words[2])));
                break;
            case "exp":
                fire(new PlayerExpChangeEvent(player, Integer.parseInt(words[2])));
                break;
            case "bed":
                fire(new PlayerBedEnterEvent(player));
                break;
            default:
                print("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.getExecutor().onCommand(sender, command, label, args);
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    private void fire(Object event) {
        // Handlers run in the order they were registered, since the stub's EventHandler has no
        // priority; Bukkit orders them by EventPriority first.
        for (Consumer<Object> handler : handlers) {
            handler.accept(event);
        }
    }

    private void print(String line) {
        out.println(line);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                boolean ignoreCancelled = method.getAnnotation(EventHandler.class).ignoreCancelled();
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)
                            && !(ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
                        try {
                            method.invoke(listener, event);
                        } catch (InvocationTargetException | IllegalAccessException e) {
                            print("Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                            (e.getCause() == null ? e : e.getCause()).printStackTrace(out);
                        }
                    }
                });
            }
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        // Counts every joined player as a recipient; Bukkit counts only players holding the
        // broadcast permission.
        return players.size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * A joined player, holding the permissions it joined with.
     */
    private class StandInPlayer implements Player {

        private final String name;
        private final List<String> permissions;
        private double health = 20.0;
        private int exp = 0;

        StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            print("[" + name + "] " + message);
        }

        public boolean hasPermission(String permission) {
            // Only names given on the join line count; Bukkit also grants permissions to operators
            // and through plugin.yml defaults.
            return permissions.contains(permission);
        }

        public PlayerInventory getInventory() {
            return stacks -> {
                for (ItemStack stack : stacks) {
                    print("[" + name + "] inventory + " + stack);
                }
                // Every stack is reported as fitting, unlike a real inventory, which returns the
                // stacks it had no room for.
                return new HashMap<>();
            };
        }

        public double getHealth() {
            return health;
        }

        public void setHealth(double health) {
            // Any value is accepted, below 0 or above 20 included; Bukkit throws
            // IllegalArgumentException for health outside 0 to the maximum.
            print("[" + name + "] health " + this.health + " -> " + health);
            this.health = health;
        }

        /**
         * Adds experience points to the player's total, which never drops below 0.
         */
        public void giveExp(int amount) {
            int total = Math.max(0, exp + amount);
            print("[" + name + "] exp " + exp + " -> " + total);
            exp = total;
        }

        public World getWorld() {
            return world;
        }
    }
}
