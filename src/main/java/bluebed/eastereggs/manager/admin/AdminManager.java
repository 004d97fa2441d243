/*
 * Tracks which players are in setup mode by mapping each Player to its AdminUser; getUser
 * returning null means not in setup mode. Adding copies the inventory and switches to creative,
 * while removeUser only drops the entry.
 */
package bluebed.eastereggs.manager.admin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class AdminManager {
    private static final Map<Player, AdminUser> USERS = new HashMap<>();

    public static void addUser(Player player) {
        AdminUser adminUser = new AdminUser(player);
        USERS.put(player, adminUser);
    }

    public static void removeUser(Player player) {
        USERS.remove(player);
    }

    public static AdminUser getUser(Player player) {
        return USERS.get(player);
    }

}
