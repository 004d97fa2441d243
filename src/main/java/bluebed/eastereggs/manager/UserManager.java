/*
 * Keeps one User per online player, keyed by the Player object, created on join and saved then
 * dropped on quit. saveAll writes every online player's progress, and updateEggs prunes found ids
 * against EggManager's current egg list.
 */
package bluebed.eastereggs.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class UserManager {
    private static final Map<Player, User> USERS = new HashMap<>();

    public static void addUser(Player player) {
        User user = new User(player.getUniqueId());
        USERS.put(player, user);
    }

    public static void removeUser(Player player) {
        // The player must have been added first; remove hands back the User so it is saved as it
        // leaves the map.
        USERS.remove(player).save();
    }

    public static User getUser(Player player) {
        return USERS.get(player);
    }

    public static void saveAll() {
        for(User user : USERS.values()) {
            user.save();
        }
    }

    // Drops found ids of eggs that no longer exist
    public static void updateEggs() {
        List<Integer> eggs = EggManager.getEggIds();
        for(User user : USERS.values()) {
            // Loops over a copied array, so removing ids from the user's set inside the loop is
            // allowed.
            for(int found : user.getFoundIds()) {
                if(!eggs.contains(found))
                    user.removeEgg(found);
            }
        }
    }
}
