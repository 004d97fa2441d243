/*
 * Handles the egg reset command in two steps. A plain call only warns and sends a clickable Yes
 * that reruns the command with the argument affirmative. That argument, in any case, performs the
 * reset. The reset turns each stored egg's block to air, resets data through EasterDB, then
 * rebuilds the shared View menu so it matches.
 */
package bluebed.eastereggs.commands;

import bluebed.eastereggs.db.EasterDB;
import bluebed.eastereggs.db.Egg;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.ViewGui;
import bluebed.eastereggs.manager.EggManager;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetEasterEggsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders get no reply; returning true stops Bukkit from printing the usage
        // text.
        if (!(sender instanceof Player player))
            return true;

        if (!player.hasPermission("eastereggs.reset")) {
            player.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }


        // Reached again from the Yes button, so the permission check above also guards the reset
        // itself.
        if (args.length == 1 && args[0].equalsIgnoreCase("affirmative")) {
            for (Egg egg : EggManager.getEggs()) {
                // Eggs in worlds that are not loaded are skipped, and their blocks are left in
                // place.
                if (Bukkit.getWorld(egg.world) == null)
                    continue;
                Bukkit.getWorld(egg.world).getBlockAt(egg.x, egg.y, egg.z).setType(Material.AIR);
            }
            // The loop above needs each egg's coordinates, so the blocks are cleared before this
            // data reset.
            EasterDB.instance.resetEggs();
            ((ViewGui)GuiManager.getGui(ViewGui.holder)).populateInventory();

            player.sendMessage("§aSuccessfully reset all data.");

        } else {
            player.sendMessage("§cAre you sure you want to do this?");
            player.sendMessage("§cThis will clear ALL data.");

            TextComponent component = new TextComponent("§7[§aYes§7]");
            component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new BaseComponent[] { new TextComponent("§7This will §c§lPERMANENTLY §7delete all data! §7This cannot be undone!") }));
            // RUN_COMMAND makes the client send this command as the player, which lands in the
            // branch above.
            component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/reseteggs affirmative"));

            player.spigot().sendMessage(component);
        }

        return true;
    }
}
