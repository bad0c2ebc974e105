/*
 * Handles the ae command. With no arguments it lists the subcommands, reload re-reads the
 * configuration for senders with the ae.reload permission, and version asks Main to check for
 * updates.
 */
package me.lanronex.advancedelectricity;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor {
	Main plugin;

	public CommandListener(Main instance) {

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getLabel().equalsIgnoreCase("ae")) {
			if (args.length == 0) {
				// The regex turns each ampersand followed by a lowercase hex digit into a
				// section-sign colour code, so "&6AE" becomes "§6AE"; other letters such as &l are
				// left alone.
				sender.sendMessage(Main.config.getString("prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2")
						+ " \u00A77Commands: \u00A7breload, version");
				return true;
			}
		}
		if (cmd.getLabel().equalsIgnoreCase("ae")) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("ae.reload")) {
					Main.config.reload();
					sender.sendMessage(Main.config.getString("prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2")
							+ " \u00A7aConfiguration file reloaded correctly!");
				} else
					sender.sendMessage(Main.config.getString("prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2")
							+ " \u00A7cYou don't have enough permissions.");
			}
		}
		if (cmd.getLabel().equalsIgnoreCase("ae")) {
			if (args[0].equalsIgnoreCase("version")) {
				// Players pass their name and true; the console passes "none" and false.
				if (sender instanceof Player)
					Main.checkUpdate(sender.getName(), true);
				else
					Main.checkUpdate("none", false);
			}
		}
		// Returns true in every case, so Bukkit never prints the command's usage text.
		return true;
	}

}
