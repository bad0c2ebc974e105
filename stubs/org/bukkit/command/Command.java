// Stand-in of Bukkit's Command.
package org.bukkit.command;

public abstract class Command {
    /**
     * Always the name given; Bukkit's Command lets setLabel change it and keeps getName apart.
     */
    private final String label;

    protected Command(String name) {
        this.label = name;
    }

    public String getLabel() {
        return label;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
