/*
 * Keeps the eggs and each player's found eggs in a MySQL-compatible database over one JDBC
 * connection, held by the static instance. connect has to run before anything else uses instance.
 * Reads build their result in memory, and writes go through update as prepared statements. After
 * the eggs table changes, EggManager is told to refresh; after found rows are dropped, UserManager
 * is told to refresh. Every SQLException leaves as an IllegalStateException that wraps it.
 */
package bluebed.eastereggs.db;

import bluebed.eastereggs.EasterEggs;
import bluebed.eastereggs.manager.EggManager;
import bluebed.eastereggs.manager.UserManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * MySQL/MariaDB storage of the eggs and of the eggs each player has found. Changes to the stored
 * eggs refresh EggManager, and dropped found eggs refresh UserManager.
 */
public class EasterDB {
    /**
     * Stays null until connect succeeds, so any use before then fails with a NullPointerException.
     */
    public static EasterDB instance;
    private final Connection connection;

    private EasterDB(Connection connection) {
        this.connection = connection;
    }

    /**
     * Connects with the storage settings and creates the tables if they are missing.
     */
    public static void connect() {
        FileConfiguration config = EasterEggs.getPluginConfig();
        try {
            Connection connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("storage.host") + "/" + config.getString("storage.database"),
                    config.getString("storage.username"), config.getString("storage.password"));
            try (Statement statement = connection.createStatement()) {
                // Egg ids come from AUTO_INCREMENT, so a freshly created table hands out 1, 2, 3
                // in insertion order.
                statement.execute("CREATE TABLE IF NOT EXISTS eggs (id INT AUTO_INCREMENT PRIMARY KEY, world VARCHAR(64) NOT NULL, x INT NOT NULL, y INT NOT NULL, z INT NOT NULL)");
                // The primary key (uuid, egg_id) lets each player hold each egg id only once. The
                // uuid is stored in its 36-character text form.
                statement.execute("CREATE TABLE IF NOT EXISTS found_eggs (uuid CHAR(36) NOT NULL, egg_id INT NOT NULL, PRIMARY KEY (uuid, egg_id))");
            }
            // instance is assigned only after both tables exist. A failed connect leaves it as it
            // was and throws.
            instance = new EasterDB(connection);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not connect to the database", e);
        }
    }

    public List<Egg> getEggs() {
        List<Egg> eggs = new ArrayList<>();
        // Ordering by id keeps the list in the order the eggs were stored.
        try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery("SELECT id, world, x, y, z FROM eggs ORDER BY id")) {
            while (result.next())
                eggs.add(new Egg(result.getInt("id"), result.getString("world"), result.getInt("x"), result.getInt("y"), result.getInt("z")));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return eggs;
    }

    public void addEggToStorage(Block block) {
        Location location = block.getLocation();
        // The position is floored to whole block coordinates before it is stored.
        update("INSERT INTO eggs (world, x, y, z) VALUES (?, ?, ?, ?)", block.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        EggManager.updateEggs();
    }

    public void removeEggFromStorage(Block block) {
        Location location = block.getLocation();
        // Deletes every row at that block. Found rows for the egg are left in place;
        // removeEggFromPlayerStorage removes those by id.
        update("DELETE FROM eggs WHERE world = ? AND x = ? AND y = ? AND z = ?", block.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        EggManager.updateEggs();
    }

    public void removeEggFromPlayerStorage(int eggId) {
        // Drops the egg's progress for all players, online or not.
        update("DELETE FROM found_eggs WHERE egg_id = ?", eggId);
        UserManager.updateEggs();
    }

    public Set<Integer> getUserFoundEggs(UUID uuid) {
        Set<Integer> found = new HashSet<>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT egg_id FROM found_eggs WHERE uuid = ?")) {
            statement.setString(1, uuid.toString());
            try (ResultSet result = statement.executeQuery()) {
                while (result.next())
                    found.add(result.getInt("egg_id"));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    public void saveUserEggs(UUID uuid, Set<Integer> found) {
        // Replaces the player's whole set: first all of the player's rows are deleted, then one
        // row is inserted per id. An empty set leaves the player with no rows.
        update("DELETE FROM found_eggs WHERE uuid = ?", uuid.toString());
        for (int eggId : found)
            update("INSERT INTO found_eggs (uuid, egg_id) VALUES (?, ?)", uuid.toString(), eggId);
    }

    /**
     * Deletes every egg and everyone's progress.
     */
    public void resetEggs() {
        update("DELETE FROM eggs");
        update("DELETE FROM found_eggs");
        EggManager.updateEggs();
        UserManager.updateEggs();
    }

    /**
     * Binds the parameters in order, starting at index 1. For example, update("... WHERE egg_id =
     * ?", 3) sets parameter 1 to 3.
     */
    private void update(String sql, Object... params) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                statement.setObject(i + 1, params[i]);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
