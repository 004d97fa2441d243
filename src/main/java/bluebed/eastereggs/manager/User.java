/*
 * Holds one player's found egg ids in memory, loaded from EasterDB when the User is built and
 * written back only when save is called. The ids form a set, so finding the same egg twice counts
 * once and getEggCount is its size.
 */
package bluebed.eastereggs.manager;

import bluebed.eastereggs.db.EasterDB;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class User {
    private final UUID uuid;
    private final Set<Integer> found = new HashSet<>();

    public User(UUID uuid) {
        this.uuid = uuid;
        load();
    }

    public UUID getUUID() {
        return uuid;
    }

    public void addFound(int id) {
        found.add(id);
    }

    public boolean hasFoundEgg(int id) {
        return found.contains(id);
    }

    public int getEggCount() {
        return found.size();
    }

    private void load() {
        found.addAll(EasterDB.instance.getUserFoundEggs(uuid));
    }

    public void save() {
        EasterDB.instance.saveUserEggs(uuid, found);
    }

    public int[] getFoundIds() {
        // Returns a new array, so callers such as UserManager.updateEggs can remove ids while
        // looping over it.
        return found.stream().mapToInt(i->i).toArray();
    }

    public void removeEgg(int id) {
        found.remove(id);
    }
}
