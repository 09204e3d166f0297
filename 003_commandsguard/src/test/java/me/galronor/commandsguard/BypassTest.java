/*
 * Checks that commandsguard.<entry> lets a non-op past a blocked command while
 * commandsguard.bypass does not, and that an op stays blocked by Operators even with
 * commandsguard.give.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BypassTest extends ConsoleTest {

	@Test
	void entryPermissionPassesOnlyNonOperators() throws Exception {
		start();
		block("No-Operators", "give");
		block("Operators", "give");
		assertTrue(run("as Bob world +commandsguard.give /give Bob").contains("went through"));
		assertTrue(run("as Bob world +commandsguard.bypass /give Bob").contains("was blocked"));
		assertTrue(run("as Steve world op +commandsguard.give /give Bob").contains("was blocked"));
	}
}
