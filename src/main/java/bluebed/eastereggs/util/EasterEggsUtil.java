/*
 * Counts easter eggs by returning the size of whatever EggManager.getEggs() returns.
 */
package bluebed.eastereggs.util;

import bluebed.eastereggs.manager.EggManager;

public class EasterEggsUtil {

    public static int getEasterEggCount() {
        return EggManager.getEggs().size();
    }
}
