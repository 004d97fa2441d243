/*
 * Puts a custom skin on a head item from a base64 texture value. The value is decoded as UTF-8
 * text, the first SKIN url is pulled out with a regular expression, and that URL is set as the
 * skin of a new player profile, which becomes the head's owner.
 */
package bluebed.eastereggs.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class SkullUtil {

    /**
     * textures.SKIN.url of the texture JSON.
     */
    private static final Pattern SKIN_URL = Pattern.compile("\"SKIN\"\\s*:\\s*\\{[^}]*\"url\"\\s*:\\s*\"([^\"]+)\"");

    /**
     * Puts the skin of a base64 texture value on the head; a value that names no skin leaves it
     * plain.
     */
    public static ItemStack skullValue(ItemStack skull, String value) {
        // Base64.getDecoder throws IllegalArgumentException when the value is not valid base64.
        Matcher matcher = SKIN_URL.matcher(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
        // When no SKIN url is found, the same item comes back untouched.
        if (!matcher.find()) return skull;

        // A random UUID is used on each call, so two heads made from one value get different
        // profiles.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
        try {
            profile.getTextures().setSkin(new URL(matcher.group(1)));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid skin URL in skull-value", e);
        }
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        meta.setOwnerProfile(profile);
        skull.setItemMeta(meta);
        return skull;
    }
}
