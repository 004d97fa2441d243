// Stand-in for the game server's API (stubs/): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    private String displayName;
    private List<String> lore = List.of();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = List.copyOf(lore);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " " + displayName) + (lore.isEmpty() ? "" : " | " + String.join(" | ", lore));
    }
}
