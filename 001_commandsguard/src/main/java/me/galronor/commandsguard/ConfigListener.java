/*
 * Holds the plugin's settings as public statics that Commands and CommandsListener read directly.
 * The constructor stores the plugin in a static field, so getConfiguration works only after one
 * instance exists. The two command lists stay null until the first getConfiguration call. Each
 * call recreates config.yml if it was deleted, then replaces every field with the current config
 * values.
 */
package me.galronor.commandsguard;

import java.io.File;
import java.util.List;

import org.bukkit.event.Listener;

public class ConfigListener implements Listener {
	public static List<String> cmdsNOP = null;
	public static List<String> cmdsOP = null;
	public static String permMsg = "";
	public static String addCmdMsg = "";
	public static String remCmdMsg = "";
	public static String alrCmdMsg = "";
	public static String notCmdMsg = "";
	private static CommandsGuard plugin;

	public ConfigListener(CommandsGuard instance) {
		plugin = instance;
	}
	
	public static void getConfiguration() {
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		if(!(configFile.exists())) {
			plugin.saveDefaultConfig();
		}
		// These are new lists read from the config, so earlier list references held elsewhere are
		// no longer updated.
		cmdsNOP = plugin.getConfig().getStringList("Block-Commands.No-Operators");
		cmdsOP = plugin.getConfig().getStringList("Block-Commands.Operators");
		permMsg = plugin.getConfig().getString("Messages.Permission");
		addCmdMsg = plugin.getConfig().getString("Messages.AddCommand");
		remCmdMsg = plugin.getConfig().getString("Messages.RemoveCommand");
		alrCmdMsg = plugin.getConfig().getString("Messages.AlreadyBlockedCommand");
		notCmdMsg = plugin.getConfig().getString("Messages.NotBlockedCommand");
	}
	
}
