/*
 * Holds the blocked-command lists and messages in static fields that the command listener reads on
 * every command. The constructor taking the plugin must run before getConfiguration, which uses
 * the stored plugin to write config.yml when it is missing. It then copies each list and message
 * from the loaded configuration.
 */
package me.galronor.commandsguard;

import java.io.File;
import java.util.List;

import org.bukkit.event.Listener;

public class ConfigListener implements Listener {
	
	// Variables
	public static List<String> cmdsNOP = null; // No Operators commands
	public static List<String> cmdsOP = null; // Operators commands
	public static String permMsg = "";
	public static String addCmdMsg = "";
	public static String remCmdMsg = "";
	public static String alrCmdMsg = "";
	public static String notCmdMsg = "";
	
	private static CommandsGuard plugin;
	
	// Constructor
    public ConfigListener(CommandsGuard instance) {
        plugin = instance;
    }
    
    /**
     * Leaves the static plugin field unchanged, so getConfiguration still relies on an earlier
     * call of the other constructor.
     */
    public ConfigListener() {}
	
	// Load the configuration
	public static void getConfiguration() {
		File configFile = new File(plugin.getDataFolder(), "config.yml");
		
		if (!configFile.exists()) {
			plugin.saveDefaultConfig();
        }
		
        // Load cmdsNOP
		cmdsNOP = plugin.getConfig().getStringList("Block-Commands.No-Operators");
		// Load cmdsOP
		cmdsOP = plugin.getConfig().getStringList("Block-Commands.Operators");
		// Load permMsg
		permMsg = plugin.getConfig().getString("Message");
		// Load the messages of /cg config
		addCmdMsg = plugin.getConfig().getString("Messages.AddCommand");
		remCmdMsg = plugin.getConfig().getString("Messages.RemoveCommand");
		alrCmdMsg = plugin.getConfig().getString("Messages.AlreadyBlockedCommand");
		notCmdMsg = plugin.getConfig().getString("Messages.NotBlockedCommand");
	}
}
