/*
 * Runs the reload, config and info subcommands of /cg and /commandsguard from the console and from
 * players with chosen permissions. Each subcommand needs its own commandsguard permission. A line
 * without the as prefix runs as CONSOLE, which ConsoleServer makes an op. Each test starts a fresh
 * server in its own temporary folder.
 */
package me.galronor.commandsguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/**
 * /cg and /commandsguard, as each edition runs them through Commands.
 */
class CommandsTest extends ConsoleTest {
	static final String DENIED = "§cYou do not have permission!";

	@Test
	void reloadRereadsConfig() throws Exception {
		start();
		// Only the file on disk changes, so cmdsOP stays empty until a permitted reload reads the
		// file again.
		Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("Operators: []", "Operators: [op]"));
		assertTrue(run("as Bob world /cg reload").contains("Bob: " + DENIED));
		// The denied reload must leave the loaded list untouched.
		assertEquals(List.of(), ConfigListener.cmdsOP);
		assertTrue(run("as Bob world +commandsguard.reload /commandsguard reload").contains("Bob: Configuration Reloaded!"));
		assertEquals(List.of("op"), ConfigListener.cmdsOP);
	}

	@Test
	void configEditsListsAndSavesThem() throws Exception {
		start();
		// noop selects No-Operators; the new entry blocks Bob's /tpa at once, without a reload.
		assertTrue(run("as Bob world +commandsguard.config /cg config noop add tpa").contains("Bob: §aCommand added!"));
		assertTrue(run("as Bob world /tpa Steve").contains("Bob /tpa Steve was blocked"));
		// Adding an entry that is already in the list is refused.
		assertTrue(run("cg config noop add tpa").contains("CONSOLE: §cCommand already blocked!"));
		// An entry may hold several words: "give diamond" is saved as a single list item.
		run("cg config op add give diamond");
		// Reading config.yml back proves that config writes its changes to disk, not only to the
		// loaded lists.
		FileConfiguration saved = FileConfiguration.loadConfiguration(config());
		assertEquals(List.of("tpa"), saved.getStringList("Block-Commands.No-Operators"));
		assertEquals(List.of("give diamond"), saved.getStringList("Block-Commands.Operators"));
		assertTrue(run("cg config noop remove tpa").contains("CONSOLE: §aCommand removed!"));
		// Removing the same entry a second time is reported as not blocked.
		assertTrue(run("cg config noop remove tpa").contains("CONSOLE: §cCommand not blocked!"));
		assertEquals(List.of(), FileConfiguration.loadConfiguration(config()).getStringList("Block-Commands.No-Operators"));
		assertTrue(run("as Bob world /tpa Steve").contains("Bob /tpa Steve went through"));
		assertTrue(run("as Bob world /cg config op add op").contains("Bob: " + DENIED));
	}

	@Test
	void infoShowsList() throws Exception {
		start();
		block("Operators", "op", "gamemode:world_nether");
		// The list is printed in Java's List.toString form, with world suffixes kept.
		assertTrue(run("cg info op").contains("CONSOLE: §8Blocked Cmds: §7[op, gamemode:world_nether]\n"));
		assertTrue(run("commandsguard info noop").contains("CONSOLE: §8Blocked Cmds: §7[]\n"));
		assertTrue(run("as Bob world /cg info op").contains("Bob: " + DENIED));
	}

	@Test
	void helpPagesNeedHelpPermission() throws Exception {
		start();
		assertTrue(run("as Bob world +commandsguard.help /cg").contains("Bob: §7/cg reload§f - Reload Configuration\n"));
		assertTrue(run("as Bob world +commandsguard.help +commandsguard.config /cg config").contains("Bob: §7/cg config op add <command>§f - Add command to list OP\n"));
		assertTrue(run("as Bob world +commandsguard.help +commandsguard.info /cg info").contains("Bob: §7/cg info op§f - Info Operators\n"));
		// Without commandsguard.help the bare /cg prints nothing except the line from
		// ConsoleServer.
		assertEquals("Bob /cg went through\n", run("as Bob world /cg"));
	}
}
