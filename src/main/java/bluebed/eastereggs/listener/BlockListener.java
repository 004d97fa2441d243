/*
 * Records player heads that players in setup mode place or break, handing each to their AdminUser,
 * and stops players outside setup mode from breaking a stored egg. Both handlers look up the setup
 * session with AdminManager.getUser, where null means the player is not in setup mode. Nothing
 * reaches storage here: AdminUser.saveAllBlocks writes the session's changes later.
 */
package bluebed.eastereggs.listener;

import bluebed.eastereggs.manager.EggManager;
import bluebed.eastereggs.manager.admin.AdminManager;
import bluebed.eastereggs.manager.admin.AdminUser;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        AdminUser adminUser = AdminManager.getUser(event.getPlayer());
        if(adminUser == null) return;
        if(!event.getBlock().getType().equals(Material.PLAYER_HEAD)) return;
        Block block = event.getBlock();
        adminUser.addBlock(block);
        event.getPlayer().sendMessage("§aPlaced egg at " + getLocationFormatted(block.getLocation()));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        AdminUser adminUser = AdminManager.getUser(event.getPlayer());
        // Eggs can only be broken while in setup mode
        if(EggManager.isEgg(event.getBlock())) {
            if(adminUser == null) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cYou cannot break this block!");
                if(event.getPlayer().hasPermission("eastereggs.reset")) {
                    event.getPlayer().sendMessage("§cEnter setup mode with /eggs to remove this egg!");
                }
                return;
            }
        }
        // Players outside setup mode break ordinary blocks normally; the event is left untouched.
        if(adminUser == null) return;
        if(!event.getBlock().getType().equals(Material.PLAYER_HEAD)) return;
        Block block = event.getBlock();
        // Marks any broken head as removed, egg or not; on save only stored eggs at a matching
        // location are deleted.
        adminUser.removeBlock(block);
        event.getPlayer().sendMessage("§cRemoved egg at " + getLocationFormatted(block.getLocation()));
    }

    private String getLocationFormatted(Location location) {
        // Block locations are whole numbers held as doubles, so this prints for example 10.0,
        // 64.0, -3.0.
        return location.getX() + ", " + location.getY() + ", " + location.getZ();
    }
}
