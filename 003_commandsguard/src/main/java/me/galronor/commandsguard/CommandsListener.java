/*
 * Cancels player commands that match the blocked lists held in ConfigListener's static fields and
 * sends the configured colour-coded denial message. Operators are checked against the operator
 * list with no exemption. Everyone else is checked against the non-operator list and can bypass an
 * entry with the permission commandsguard.<entry>.
 */
package me.galronor.commandsguard;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandsListener implements Listener {
	
	// Variables
	private CommandsGuard plugin;
	
	private ConfigListener cfg;
	
	// Constructor
    public CommandsListener(CommandsGuard instance) {
        plugin = instance;
    }
    
    // On PlayerCommandPreprocess
	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		
		// Returning here means operators are never tested against the non-operator list.
		if (player.isOp()) { // Player is a Operator
	    	for (String command: cfg.cmdsOP) {
	    		if (matchesCommand(event.getMessage(), command)) {
	    			player.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.permMsg));
	    			event.setCancelled(true);
	    		}
	    	}
	    	return;
		}
		
		// Player is not a Operator
	    for (String command: cfg.cmdsNOP) {
	    	if (matchesCommand(event.getMessage(), command)
	    			&& !player.hasPermission("commandsguard." + command)) {
	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.permMsg));
	    		event.setCancelled(true);
	    	}
	    }
	}
	
	/**
	 * Case-insensitive prefix test, so entry ban also matches /banlist. Failing that, a namespace
	 * before a colon in the label is dropped, e.g. /Essentials:Ban bob becomes /ban bob, which
	 * starts with /ban.
	 */
	private static boolean matchesCommand(String message, String command) {
		String msg = message.toLowerCase(Locale.ROOT);
		String cmd = "/" + command.toLowerCase(Locale.ROOT);
		if (msg.startsWith(cmd)) return true;
		int space = msg.indexOf(' ');
		String label = space < 0 ? msg : msg.substring(0, space);
		int colon = label.indexOf(':');
		return colon >= 0 && ("/" + msg.substring(colon + 1)).startsWith(cmd);
	}
}
