// Stand-in for the game server (stubs/), not the real one: it loads the plug-in named by
// plugin.yml, keeps worlds, players, listeners, commands and tasks, and runs the console's actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private record Handler(Listener listener, Method method) {
    }

    private final Map<String, World> worlds = Map.of("world", new World("world"));
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<String> output = new ArrayList<>();
    private final CommandSender console = message -> print("console", message);
    private final PrintStream out;
    private final JavaPlugin plugin;
    private boolean enabled;

    /**
     * Loads the plug-in into its own class loader, as a server does, so its static state starts
     * fresh, gives it the data folder <folder>/plugins/<name> and enables it.
     */
    @SuppressWarnings("unchecked")
    public Server(File folder, PrintStream out) {
        this.out = out;
        Bukkit.server = this;
        URL yml = Server.class.getClassLoader().getResource("plugin.yml");
        try (InputStream in = yml.openStream()) {
            Map<String, Object> description = new Yaml().load(in);
            String root = yml.toString().substring(0, yml.toString().length() - "plugin.yml".length());
            ClassLoader loader = new URLClassLoader(new URL[] {new URL(root)}, Server.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        if (loaded != null) return loaded;
                        try {
                            return findClass(name);
                        } catch (ClassNotFoundException e) {
                            return super.loadClass(name, resolve);
                        }
                    }
                }
            };
            String name = (String) description.get("name");
            plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            plugin.init(this, name, new File(folder, "plugins/" + name));
            ((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, settings) -> {
                Command registered = new Command();
                commands.put(command, registered);
                for (String alias : (List<String>) settings.getOrDefault("aliases", List.of()))
                    commands.put(alias, registered);
            });
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in", e);
        }
        enabled = true;
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            print("console", "Error occurred while enabling " + plugin.getName() + ": " + e);
            disablePlugin(plugin);
        }
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.print("console", "Error: " + e);
            }
        }
        server.stop();
    }

    /**
     * Runs one console action (see the README), then the tasks it queued; returns what was printed.
     */
    public List<String> run(String line) {
        int start = output.size();
        String[] words = line.trim().split(" +");
        int colon = line.indexOf(": /");
        if (colon > 0) {
            String who = line.substring(0, colon).trim();
            dispatchCommand(who.equals("console") ? console : player(who), line.substring(colon + 3));
        } else switch (words[0]) {
            case "" -> { }
            case "join" -> {
                Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(getWorld("world"), 0, 64, 0));
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> callEvent(new PlayerQuitEvent(players.remove(words[1])));
            case "hold" -> player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "place" -> {
                Player player = player(words[1]);
                ItemStack item = player.getInventory().getItemInMainHand();
                if (item == null) return List.of();
                Block block = block(words);
                Material before = block.getType();
                block.setType(item.getType());
                if (callEvent(new BlockPlaceEvent(block, player)).isCancelled()) block.setType(before);
            }
            case "break" -> {
                Block block = block(words);
                if (!callEvent(new BlockBreakEvent(block, player(words[1]))).isCancelled()) block.setType(Material.AIR);
            }
            case "use" -> {
                Player player = player(words[1]);
                Block block = words.length > 2 ? block(words) : null;
                callEvent(new PlayerInteractEvent(player, player.getInventory().getItemInMainHand(), block, EquipmentSlot.HAND));
                // On a block the client tries the other hand as well; the stand-in's off hand is empty.
                if (block != null) callEvent(new PlayerInteractEvent(player, null, block, EquipmentSlot.OFF_HAND));
            }
            case "click" -> {
                Player player = player(words[1]);
                if (player.getOpenInventory() == null) return List.of();
                callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right")));
            }
            case "close" -> player(words[1]).closeInventory();
            case "look" -> player(words[1]).look();
            case "stop" -> stop();
            default -> print("console", "Unknown action: " + line);
        }
        while (!tasks.isEmpty()) tasks.remove(0).run();
        return new ArrayList<>(output.subList(start, output.size()));
    }

    /**
     * Disables the plug-in if it is still enabled, as a server does when it stops.
     */
    public void stop() {
        disablePlugin(plugin);
    }

    public void print(String who, String text) {
        String line = "[" + who + "] " + text.replaceAll("§.", "");
        output.add(line);
        out.println(line);
    }

    private Player player(String name) {
        if (!players.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
        return players.get(name);
    }

    private Block block(String[] words) {
        return getWorld("world").getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Returns this Server itself, whereas Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Ignores the plugin argument, whereas Bukkit throws if that plug-in is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new Handler(listener, method));
        handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
    }

    /**
     * Ignores which plug-in is passed and only clears the single enabled flag, whereas Bukkit
     * disables that particular plug-in.
     */
    public void disablePlugin(JavaPlugin plugin) {
        if (!enabled) return;
        enabled = false;
        plugin.onDisable();
        handlers.clear();
        tasks.clear();
    }

    /**
     * Queues the task to run when the current console action ends and returns nothing, whereas
     * Bukkit's scheduler runs it on a later tick and returns a BukkitTask. The plugin argument is
     * ignored.
     */
    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    /**
     * Calls every handler whose parameter takes the event, lowest priority first.
     */
    public <T> T callEvent(T event) {
        // Returns the event and rethrows a handler's exception to the caller, whereas Bukkit's
        // callEvent returns nothing and logs handler exceptions.
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Echoes console commands into the output, which Bukkit does not do.
        if (sender == console) print("console", "/" + commandLine);
        String[] parts = commandLine.trim().split(" +");
        // While the plug-in is disabled, its commands read as unknown, whereas Bukkit throws a
        // CommandException for a disabled plug-in's command.
        Command command = enabled ? commands.get(parts[0].toLowerCase()) : null;
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
