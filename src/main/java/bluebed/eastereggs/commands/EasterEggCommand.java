/*
 * Opens the home menu for a player who holds the eastereggs.reset permission and refuses other
 * players with a red message. It returns true on every path, so the server never answers with the
 * command's usage text.
 */
package bluebed.eastereggs.commands;

import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.HomeGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EasterEggCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders are ignored without a reply.
        if (!(sender instanceof Player player))
            return true;

        if (!player.hasPermission("eastereggs.reset")) {
            player.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }

        GuiManager.getGui(HomeGui.holder).openInventory(player);
        return true;
    }
}
