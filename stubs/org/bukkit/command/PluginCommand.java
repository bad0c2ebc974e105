// Stand-in of Bukkit's PluginCommand: a command of plugin.yml, run by the executor that the plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit: no permission check, no usage message.
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }
}
