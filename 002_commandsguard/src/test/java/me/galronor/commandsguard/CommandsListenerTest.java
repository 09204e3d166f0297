/*
 * Checks that entries match in any case and behind any namespace prefix such as minecraft: or
 * Essentials:, and that a player's block message is printed.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Matching of the lists, as 002 and 003 do it.
 */
class CommandsListenerTest extends ConsoleTest {

	@Test
	void operatorsListMatchesAnyCaseAndNamespace() throws Exception {
		start();
		block("Operators", "op");
		assertTrue(run("as Steve world op /OP Bob").contains("Steve: §cYou do not have permission!\nSteve /OP Bob was blocked\n"));
		assertTrue(run("as Steve world op /minecraft:op Bob").contains("was blocked"));
		// a:op as an argument does not match, because only the command word is compared.
		assertTrue(run("as Steve world op /say a:op").contains("went through"));
		assertTrue(run("as Bob world /op Bob").contains("went through"));
	}

	@Test
	void noOperatorsListMatchesPrefixAndNamespace() throws Exception {
		start();
		block("No-Operators", "give");
		assertTrue(run("as Bob world /Essentials:Give Bob diamond").contains("Bob: §cYou do not have permission!\nBob /Essentials:Give Bob diamond was blocked\n"));
		// /givex is blocked, so No-Operators entries also match as a prefix.
		assertTrue(run("as Bob world /givex").contains("was blocked"));
		// An op is not checked against No-Operators.
		assertTrue(run("as Steve world op /give Bob diamond").contains("went through"));
	}
}
