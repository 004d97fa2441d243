/*
 * Handles player interactions for both setup mode and egg hunting. For a player in setup mode,
 * using an ink sac saves the session's heads, gives back the inventory saved when setup began and
 * ends the session. For other players, clicking a stored egg head records it in their User, plays
 * a sound, sends a message and may run a console command, all taken from the plugin config. Egg
 * positions come from EggManager and progress from UserManager.
 */
package bluebed.eastereggs.listener;

import bluebed.eastereggs.EasterEggs;
import bluebed.eastereggs.db.Egg;
import bluebed.eastereggs.manager.EggManager;
import bluebed.eastereggs.manager.User;
import bluebed.eastereggs.manager.UserManager;
import bluebed.eastereggs.manager.admin.AdminManager;
import bluebed.eastereggs.manager.admin.AdminUser;
import bluebed.eastereggs.util.EasterEggsUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class InteractListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Interactions with neither a block nor an item, such as clicking air empty-handed, are
        // ignored.
        if(!event.hasBlock() && !event.hasItem()) return;

        // Every event with an item in hand ends in this branch, so clicking an egg while holding
        // an item never counts it.
        if(event.hasItem()) {
            ItemStack item = event.getItem();
            AdminUser adminUser = AdminManager.getUser(player);
            // Using the ink sac leaves setup mode and saves the changes
            if(item.getType().equals(Material.INK_SAC) && adminUser != null) {
                // Writes placed and broken heads to the database and refreshes the view GUI,
                // before the session is dropped below.
                adminUser.saveAllBlocks();
                player.sendMessage("§aSuccessfully saved all data!");
                player.sendMessage("§7Reminder: Do /save-all to save the world!");
                // Clearing first drops anything gained during setup before the copies taken when
                // setup began are put back.
                player.getInventory().clear();
                player.getInventory().setContents(adminUser.getContents());
                player.getInventory().setArmorContents(adminUser.getArmorContents());
                // Removed last, after which block and interact events treat the player as a normal
                // player again.
                AdminManager.removeUser(player);
            }
            return;
        }

        // With no item in hand, the check above guarantees a clicked block here.
        if(!event.getClickedBlock().getType().equals(Material.PLAYER_HEAD)) return;
        // A right-click on a block fires once for each hand; only the main hand's event counts.
        if(event.getHand() == EquipmentSlot.OFF_HAND) return;
        // Players in setup mode cannot collect eggs.
        if(AdminManager.getUser(player) != null) return;

        Block skull = event.getClickedBlock();
        Location loc = skull.getLocation();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();

        // Filled in by ConnectionListener when the player joined.
        User user = UserManager.getUser(player);

        // Matches on block coordinates and world, the world name ignoring case as in EggManager.isEgg.
        for(Egg egg : EggManager.getEggs()) {
            if(x == egg.x && y == egg.y && z == egg.z && egg.world.equalsIgnoreCase(skull.getWorld().getName())) {
                FileConfiguration config = EasterEggs.getPluginConfig();
                // Counted before this click, so with 5 eggs in total and 5 already found, clicking
                // one again picks the found-all error message.
                boolean foundAll = user.getEggCount() == EasterEggsUtil.getEasterEggCount();
                if(user.hasFoundEgg(egg.id)) {
                    // Config sound values are indices into Sound.values()
                    int soundIndex = config.getInt("music.ALREADY_FOUND", 193);
                    // The index must lie within Sound.values(); the default is used only when the
                    // config has no such key.
                    player.playSound(player.getLocation(), Sound.values()[soundIndex], 1f, 1f);

                    String message;
                    if(foundAll)
                        message = config.getString("messages.found-all-error");
                    else
                        message = config.getString("messages.found-one-error");

                    // Fills {found} and {total}, e.g. 3 and 5, and turns & colour codes into
                    // section signs.
                    player.sendMessage(message
                            .replace("{found}", String.valueOf(user.getEggCount()))
                            .replace("{total}", String.valueOf(EasterEggsUtil.getEasterEggCount()))
                            .replace('&', '§'));
                    return;
                }
                // Kept in memory only; it reaches the database when User.save runs, on quit or
                // through UserManager.saveAll.
                user.addFound(egg.id);
                // Recomputed after adding, so finding the 5th of 5 eggs switches to the found-all
                // sound, message and command.
                foundAll = user.getEggCount() == EasterEggsUtil.getEasterEggCount();
                String command = config.getString("commands.found");
                int soundIndex;
                if(foundAll)
                    soundIndex = config.getInt("music.FOUND_ALL", 159);
                else
                    soundIndex = config.getInt("music.FOUND_ONE", 166);
                player.playSound(player.getLocation(), Sound.values()[soundIndex], 1f, 1f);

                String message;
                if(foundAll) {
                    message = config.getString("messages.found-all");
                    // The found-all command replaces the per-egg command rather than running as
                    // well.
                    command = config.getString("commands.found-all");
                }
                else
                    message = config.getString("messages.found-one");

                player.sendMessage(message
                        .replace("{found}", String.valueOf(user.getEggCount()))
                        .replace("{total}", String.valueOf(EasterEggsUtil.getEasterEggCount()))
                        .replace('&', '§'));

                String finalCommand = command;
                // An empty command string means no command is run.
                if(finalCommand.isEmpty()) return;
                // Runs on a later server tick as the console, with {uuid}, {playerName} and
                // {playerDisplayName} filled in.
                Bukkit.getScheduler().runTask(EasterEggs.getInstance(), () ->
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
                                finalCommand.replace("{uuid}", player.getUniqueId().toString())
                                        .replace("{playerName}", player.getName())
                                        .replace("{playerDisplayName}", player.getDisplayName())));
            }
        }
    }

}
