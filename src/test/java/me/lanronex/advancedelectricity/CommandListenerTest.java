/*
 * Dispatches the ae command as Steve or as the console and checks the last line each one received:
 * the command list, who may reload, and the update check.
 */
package me.lanronex.advancedelectricity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandListenerTest extends StartedPlugin {
	@Test
	void aeAloneListsTheCommands() {
		server.dispatchCommand(steve, "ae");
		assertEquals("message: §8[§bAdvancedElectricity§8] §7Commands: §breload, version", lastReceived(steve.getReceived()));
	}

	@Test
	void reloadReadsTheConfigAgainOnlyWithThePermission() throws IOException {
		editConfig("'&8[&bAdvancedElectricity&8]'", "'&6[AE]'");
		// config.yml was changed on disk, but Steve lacks the permission, so the refusal still
		// carries the old prefix.
		server.dispatchCommand(steve, "ae reload");
		assertEquals("message: §8[§bAdvancedElectricity§8] §cYou don't have enough permissions.", lastReceived(steve.getReceived()));

		steve.setOp(true);
		server.dispatchCommand(steve, "ae reload");
		assertEquals("message: §6[AE] §aConfiguration file reloaded correctly!", lastReceived(steve.getReceived()));
	}

	@Test
	void versionTellsThePlayerOrTheConsole() throws IOException {
		File newest = new File(plugins, "newest.txt");
		// Points the update check at a local file. The console holds every permission, so its
		// reload applies, and the written 1.1 shows without its newline.
		editConfig("'https://api.spigotmc.org/legacy/update.php?resource=56514'", "'" + newest.toURI() + "'");
		Files.write(newest.toPath(), "1.1\n".getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(server.getConsoleSender(), "ae reload");
		server.dispatchCommand(steve, "ae version");
		assertEquals("message: §8[§bAdvancedElectricity§8] §eAn update is out: 1.1 (you are running 1.0).", lastReceived(steve.getReceived()));

		// No reload follows, so each version command reads the file anew.
		Files.write(newest.toPath(), "1.0".getBytes(StandardCharsets.UTF_8));
		server.dispatchCommand(steve, "ae version");
		assertEquals("message: §8[§bAdvancedElectricity§8] §aYou are running the newest version, 1.0.", lastReceived(steve.getReceived()));

		newest.delete();
		// With the file deleted the check fails, and the console receives the error.
		server.dispatchCommand(server.getConsoleSender(), "ae version");
		List<String> console = ((org.bukkit.Server.Console) server.getConsoleSender()).getReceived();
		assertTrue(lastReceived(console).startsWith("message: §8[§bAdvancedElectricity§8] §cCould not check for updates"));
	}

	private void editConfig(String from, String to) throws IOException {
		String config = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
		// Exact text replace, quotes included; text that does not occur leaves the file as it was.
		Files.write(configFile().toPath(), config.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
