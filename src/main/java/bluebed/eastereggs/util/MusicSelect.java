/*
 * Enum of three selectable cases: FOUND_ONE, FOUND_ALL and ALREADY_FOUND.
 */
package bluebed.eastereggs.util;

public enum MusicSelect {
    FOUND_ONE,
    FOUND_ALL,
    ALREADY_FOUND;
}
