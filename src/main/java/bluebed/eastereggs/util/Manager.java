/*
 * Tracks one User per Player in a shared static map, and adding a player creates a fresh User that
 * replaces any earlier one.
 */
package bluebed.eastereggs.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Manager {
    private static final Map<Player, User> USERS = new HashMap<>();
    
    public static void addUser(Player p) {
        User u = new User(p);
        USERS.put(p, u);
    }
    
    public static void removeUser(Player p) {
        USERS.remove(p);
    }
    
    /**
     * Returns null for a player who was never added or was already removed.
     */
    public static User getUser(Player p) {
        return USERS.get(p);
    }
    

}
