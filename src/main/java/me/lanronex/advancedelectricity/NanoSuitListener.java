/*
 * Declares an empty class in the plugin package, with no members.
 */
package me.lanronex.advancedelectricity;

public class NanoSuitListener {
}
