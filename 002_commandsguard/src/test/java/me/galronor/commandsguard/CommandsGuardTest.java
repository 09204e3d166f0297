/*
 * Checks the Metrics and Check-For-Updates banner lines, with the served update text a bare
 * version line instead of a feed.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The start and stop banners, as 002 and 003 print them.
 */
class CommandsGuardTest extends ConsoleTest {

	@Test
	void bannersShowMetricsAndUpdateCheck() throws Exception {
		// With "1.0" no update is reported; with "1.1" below, one is.
		update = "1.0\n";
		String printed = console("stop\n");
		assertTrue(config().exists());
		assertTrue(printed.contains("Metrics: Enabled\nCheck-For-Updates:  No Update Avaiable!\n===========| In "), printed);
		assertTrue(printed.contains("CommandsGuard: Disabled"), printed);
	}

	@Test
	void bannerFollowsOptOutAndVersionFile() throws Exception {
		update = "1.1\n";
		write("plugins/PluginMetrics/config.yml", "opt-out: true\n");
		String printed = start();
		assertTrue(printed.contains("Metrics: Disabled\nCheck-For-Updates:  Update Avaiable!\n"), printed);
	}
}
