// Stand-in for the game server's API (stubs/): a head's meta with its owner profile.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {

    private PlayerProfile ownerProfile;

    public PlayerProfile getOwnerProfile() {
        return ownerProfile;
    }

    public void setOwnerProfile(PlayerProfile ownerProfile) {
        this.ownerProfile = ownerProfile;
    }

    @Override
    public String toString() {
        return super.toString() + (ownerProfile == null || ownerProfile.getTextures().getSkin() == null ? "" : " skin " + ownerProfile.getTextures().getSkin());
    }
}
