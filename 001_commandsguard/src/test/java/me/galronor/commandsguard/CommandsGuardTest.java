/*
 * Checks what the plug-in prints when it starts and stops, and its update check. The first two
 * tests start the server through ConsoleTest, whose local server answers every update request with
 * the static update text, so update must be set before start or console runs. The third test
 * points an Updater straight at a feed file.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsGuardTest extends ConsoleTest {
	/**
	 * String.format puts the version into the item title: "2.0" gives <title>CommandsGuard
	 * 2.0</title>.
	 */
	static final String FEED = "<rss><channel><item>\n<title>CommandsGuard %s</title>\n</item></channel></rss>";

	@Test
	void startsWithSummaryAndStops() throws Exception {
		// The banner asserted below must announce 2.0 as a new release.
		update = String.format(FEED, "2.0");
		String printed = console("stop\n");
		assertTrue(config().exists());
		assertTrue(printed.contains("[CommandsGuard] Metrics: Enabled\n[CommandsGuard] Check-For-Updates: New Version Released: 2.0!\n[CommandsGuard] ===========| In "), printed);
		assertTrue(printed.endsWith("CommandsGuard: Disabled\n=================================\n"), printed);
	}

	@Test
	void summaryFollowsOptOutAndUpdateSetting() throws Exception {
		write("plugins/PluginMetrics/config.yml", "opt-out: true\n");
		write("plugins/CommandsGuard/config.yml", "Check-for-Updates: false\n");
		String printed = start();
		assertTrue(printed.contains("Metrics: Disabled\n"), printed);
		assertFalse(printed.contains("Check-For-Updates"), printed);
		// Replacing the PluginMetrics folder with a plain file makes writing the metrics config
		// fail, which the next start must report as Failed.
		Files.delete(new File(folder, "plugins/PluginMetrics/config.yml").toPath());
		Files.delete(new File(folder, "plugins/PluginMetrics").toPath());
		write("plugins/PluginMetrics", "");
		assertTrue(start().contains("Metrics: Failed\n"));
	}

	@Test
	void updaterComparesNewestItemWithPluginVersion() throws Exception {
		start();
		File feed = new File(folder, "files.rss");
		Files.writeString(feed.toPath(), String.format(FEED, "1.1"));
		// The file URI takes the place of the web feed, and version holds the title's number after
		// isUp.
		Updater updater = new Updater((CommandsGuard) server.plugin, feed.toURI().toString());
		assertTrue(updater.isUp());
		assertEquals("1.1", updater.version);
		// Rewriting the file flips isUp, so each call reads the feed again.
		Files.writeString(feed.toPath(), String.format(FEED, "1.0"));
		assertFalse(updater.isUp());
	}
}
