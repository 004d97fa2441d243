/*
 * Caches the egg list loaded from EasterDB and answers lookups on it: whether a block is an egg,
 * an egg by id, and all ids. The static cache is filled by the constructor or updateEggs, so it
 * must be loaded before isEgg, getEggs or getEggIds are used, and updateEggs must run again after
 * the database changes.
 */
package bluebed.eastereggs.manager;

import bluebed.eastereggs.db.EasterDB;
import bluebed.eastereggs.db.Egg;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class EggManager {
    private static List<Egg> eggs;

    public EggManager() {
        updateEggs();
    }

    public static boolean isEgg(Block block) {
        Location location = block.getLocation();
        // Block locations are whole numbers, so exact equality finds an egg stored at the same
        // coordinates, e.g. 10.0 against 10.
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        World world = block.getWorld();

        for(Egg egg : eggs) {
            if(egg.x != x) continue;
            if(egg.y != y) continue;
            if(egg.z != z) continue;
            if(egg.world.equalsIgnoreCase(world.getName()))
                return true;
        }
        return false;
    }

    public static Egg getEgg(int id) {
        // Unlike the other lookups, returns null instead of failing when the cache has not been
        // loaded.
        if(eggs == null) return null;
        for(Egg egg : eggs)
            if(egg.id == id)
                return egg;
        return null;
    }

    public static List<Egg> getEggs() {
        return eggs;
    }

    public static void updateEggs() {
        eggs = EasterDB.instance.getEggs();
    }

    public static List<Integer> getEggIds() {
        List<Integer> eggIds = new ArrayList<>();
        for(Egg egg : eggs)
            eggIds.add(egg.id);
        return eggIds;
    }

}
