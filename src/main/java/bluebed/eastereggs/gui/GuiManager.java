/*
 * Static registry from each shared menu's holder object to its Gui. The lambda holders have no
 * equals override, so lookups match by identity, and an unknown holder gives null.
 */
package bluebed.eastereggs.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.InventoryHolder;

public class GuiManager {
    private static final Map<InventoryHolder, Gui> guiRegistry = new HashMap<>();

    public static void registerGui(InventoryHolder holder, Gui gui) {
        guiRegistry.put(holder, gui);
    }

    public static Gui getGui(InventoryHolder holder) {
        return guiRegistry.get(holder);
    }
}
