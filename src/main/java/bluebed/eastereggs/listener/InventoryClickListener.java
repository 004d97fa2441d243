/*
 * Routes inventory clicks to the plugin's GUIs and forgets music-selection viewers when they close
 * it. Clicks in an inventory whose holder is registered in GuiManager go to that Gui; clicks in
 * the shared MusicSelectGui holder go to the instance stored for the clicker in MusicSelectGui's
 * viewer map, which the close handler clears.
 */
package bluebed.eastereggs.listener;

import bluebed.eastereggs.gui.Gui;
import bluebed.eastereggs.gui.GuiManager;
import bluebed.eastereggs.gui.impl.MusicSelectGui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryClickListener implements Listener {

    @EventHandler
    public void onInvClick(InventoryClickEvent event) {
        // Inventories without a holder belong to no plugin GUI.
        if(event.getInventory().getHolder() == null) return;
        Gui gui = GuiManager.getGui(event.getInventory().getHolder());
        if(gui != null) {
            gui.handleInventoryClick(event);
            return;
        }

        // The music selection GUI is tracked per viewer instead of through GuiManager
        if(event.getInventory().getHolder() == MusicSelectGui.holder) {
            MusicSelectGui.getViewers().get(event.getWhoClicked()).handleInventoryClick(event);
        }
    }

    @EventHandler
    public void onInvClose(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        if(event.getInventory().getHolder() != null && event.getInventory().getHolder().equals(MusicSelectGui.holder)) {
            MusicSelectGui.getViewers().remove(player);
        }
    }
}
