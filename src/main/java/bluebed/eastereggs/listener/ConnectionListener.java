/*
 * Keeps UserManager in step with who is online: joining loads the player's found eggs into a new
 * User, and quitting saves them and drops the entry.
 */
package bluebed.eastereggs.listener;

import bluebed.eastereggs.manager.UserManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ConnectionListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        UserManager.addUser(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UserManager.removeUser(event.getPlayer());
    }
}
