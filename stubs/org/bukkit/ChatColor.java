// Stand-in of Bukkit's ChatColor: the colours that the plug-in uses, as their § codes.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
