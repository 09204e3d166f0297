/*
 * Checks how the Operators and No-Operators lists block player commands. Each run line builds a
 * player from a name, a world, an optional op and +permissions, followed by the command, and the
 * output shows whether the event was cancelled. An entry such as gamemode:world_nether limits the
 * block to the worlds after it.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsListenerTest extends ConsoleTest {

	@Test
	void operatorsListBlocksOpsWithoutBypass() throws Exception {
		start();
		block("Operators", "op", "gamemode:world_nether:world_end");
		// Ops stay blocked even with both bypass permissions, and the attempt is logged with the
		// player's name.
		String printed = run("as Steve world op +commandsguard.bypass +commandsguard.bypass.op /op Bob");
		assertTrue(printed.contains("Steve: §cYou do not have permission!\n[CommandsGuard] Steve used /op\nSteve /op Bob was blocked\n"), printed);
		assertTrue(run("as Steve world op /OP Bob").contains("was blocked"));
		// /opx passes, so an entry must equal the command word and is not used as a prefix.
		assertTrue(run("as Steve world op /opx").contains("went through"));
		assertTrue(run("as Bob world /op Bob").contains("went through"));
		// gamemode is listed for world_nether and world_end only, so it passes in world.
		assertTrue(run("as Steve world op /gamemode 1").contains("went through"));
		assertTrue(run("as Steve world_end op /gamemode 1").contains("was blocked"));
	}

	@Test
	void noOperatorsListBlocksOthersUnlessBypassed() throws Exception {
		start();
		block("No-Operators", "tp", "gamemode:world_nether");
		assertTrue(run("as Bob world /tp Steve").contains("Bob: §cYou do not have permission!\n[CommandsGuard] Bob used /tp\nBob /tp Steve was blocked\n"));
		assertTrue(run("as Bob world /Tp").contains("was blocked"));
		assertTrue(run("as Bob world /tpa Steve").contains("went through"));
		assertTrue(run("as Bob world +commandsguard.bypass /tp Steve").contains("went through"));
		assertTrue(run("as Bob world +commandsguard.bypass.tp /tp Steve").contains("went through"));
		// A bypass for a different entry does not lift the block on tp.
		assertTrue(run("as Bob world +commandsguard.bypass.gamemode /tp Steve").contains("was blocked"));
		assertTrue(run("as Bob world_nether /gamemode 1").contains("was blocked"));
		assertTrue(run("as Bob world /gamemode 1").contains("went through"));
	}
}
