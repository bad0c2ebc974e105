/*
 * Enables the plug-in, stores it and its Config in static fields for other classes, wires up the
 * archwing classes and the ae command, and offers an update check against a configured URL.
 */
package me.lanronex.advancedelectricity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.lanronex.advancedelectricity.archwing.Launch;
import me.mrCookieSlime.CSCoreLibPlugin.Configuration.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	public static Config config;

	@Override
	public void onEnable() {
		// Set first, so that the handlers built below and checkUpdate can reach the plug-in
		// through this static field.
		plugin = this;
		// Copies config.yml from the jar into the data folder only when none exists yet, so a new
		// Config has a file to read.
		saveDefaultConfig();
		config = new Config(this);
		new ArchwingListener(this);
		new Launch(this);
		getServer().getPluginManager().registerEvents(new me.lanronex.advancedelectricity.listeners.ArchwingListener(), this);
		getCommand("ae").setExecutor(new CommandListener(this));
	}

	public static void checkUpdate(String player, boolean isPlayer) {
		CommandSender sender = isPlayer ? Bukkit.getPlayer(player) : Bukkit.getConsoleSender();
		// Turns each & followed by 0-9 or a-f into a section-sign colour code, so &a becomes §a;
		// &l and other format codes are left as they are.
		String prefix = config.getString("prefix").replaceAll("(&([a-f0-9]))", "\u00A7$2");
		String version = plugin.getDescription().getVersion();
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(new URL(config.getString("update-url")).openStream(), StandardCharsets.UTF_8))) {
			// Only the first line of the answer counts.
			String newest = in.readLine();
			if (newest == null)
				throw new IOException("no version in the answer");
			// This is exact text equality after trimming, not a version order, so any other text
			// is reported as an update.
			if (newest.trim().equals(version))
				sender.sendMessage(prefix + " \u00A7aYou are running the newest version, " + version + ".");
			else
				sender.sendMessage(prefix + " \u00A7eAn update is out: " + newest.trim() + " (you are running " + version + ").");
		} catch (IOException e) {
			// A bad URL, a failed connection and an empty answer all end here, and the sender sees
			// the exception's text.
			sender.sendMessage(prefix + " \u00A7cCould not check for updates: " + e);
		}
	}
}
