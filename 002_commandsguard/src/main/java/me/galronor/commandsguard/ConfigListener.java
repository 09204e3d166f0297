/*
 * Holds the plugin's settings in public static fields that the command listener reads: two command
 * blocklists and several message texts. getConfiguration fills them from config.yml and writes the
 * default file first if it is missing.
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
	/**
	 * Set by the constructor; getConfiguration dereferences it, so a ConfigListener must be
	 * constructed before that static method is called.
	 */
	private static CommandsGuard plugin;
	
	public ConfigListener(CommandsGuard instance) {
		this.plugin = instance;
	}
	
	public static void getConfiguration() {
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		if(!configFile.exists()){plugin.saveDefaultConfig();}
		// getStringList gives an empty list for a missing key, so the listener then blocks nothing
		// for that group.
		cmdsNOP = plugin.getConfig().getStringList("Block-Commands.No-Operators");
		cmdsOP = plugin.getConfig().getStringList("Block-Commands.Operators");
		permMsg = plugin.getConfig().getString("Message");
		addCmdMsg = plugin.getConfig().getString("Messages.AddCommand");
		remCmdMsg = plugin.getConfig().getString("Messages.RemoveCommand");
		alrCmdMsg = plugin.getConfig().getString("Messages.AlreadyBlockedCommand");
		notCmdMsg = plugin.getConfig().getString("Messages.NotBlockedCommand");
	}
}
