/*
 * Plugin entry point that wires everything up on enable and saves users on disable. On enable it
 * writes the default config if none exists and stores the instance and config in static fields for
 * other classes. It stops and disables itself if any of the four storage settings is empty.
 * Otherwise it connects the database and creates the egg manager. Then it registers the three
 * shared menus under their holder keys, the four event listeners and the two commands.
 */
package bluebed.eastereggs;

import bluebed.eastereggs.commands.EasterEggCommand;
import bluebed.eastereggs.commands.ResetEasterEggsCommand;
import bluebed.eastereggs.db.EasterDB;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.HomeGui;
import bluebed.eastereggs.gui.impl.MusicHomeGui;
import bluebed.eastereggs.gui.impl.ViewGui;
import bluebed.eastereggs.listener.BlockListener;
import bluebed.eastereggs.listener.ConnectionListener;
import bluebed.eastereggs.listener.InteractListener;
import bluebed.eastereggs.listener.InventoryClickListener;
import bluebed.eastereggs.manager.EggManager;
import bluebed.eastereggs.manager.UserManager;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class EasterEggs extends JavaPlugin {

    /**
     * Shared config object that other classes read settings from; MusicSelectGui writes to it and
     * saves it through getInstance().
     */
    @Getter
    private static FileConfiguration pluginConfig;
    @Getter
    private static EasterEggs instance;
    private static EggManager eggManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Set before anything else so that code run later in this method can reach the plugin
        // through the static getters.
        instance = this;
        pluginConfig = getConfig();

        // The check runs before EasterDB.connect, so no connection is attempted without settings;
        // the return also skips every registration below.
        if (pluginConfig.getString("storage.host").isEmpty() || pluginConfig.getString("storage.database").isEmpty() || pluginConfig.getString("storage.username").isEmpty() || pluginConfig.getString("storage.password").isEmpty()) {
            getLogger().severe("Database information not set! Plugin will now shutdown");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        EasterDB.connect();

        // Created before the menus because the ViewGui constructor reads EggManager.getEggs to
        // fill its slots.
        eggManager = new EggManager();

        GuiManager.registerGui(HomeGui.holder, new HomeGui());
        GuiManager.registerGui(ViewGui.holder, new ViewGui());
        GuiManager.registerGui(MusicHomeGui.holder, new MusicHomeGui());

        getServer().getPluginManager().registerEvents(new InteractListener(), this);
        getServer().getPluginManager().registerEvents(new ConnectionListener(), this);
        getServer().getPluginManager().registerEvents(new BlockListener(), this);
        getServer().getPluginManager().registerEvents(new InventoryClickListener(), this);

        // getCommand only finds commands declared in the plugin's descriptor, so these names must
        // match it.
        getCommand("easteregg").setExecutor(new EasterEggCommand());
        getCommand("reseteggs").setExecutor(new ResetEasterEggsCommand());
    }

    @Override
    public void onDisable() {
        UserManager.saveAll();
    }
}
