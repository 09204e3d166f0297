/*
 * Cancels player commands that appear in the configured blocklists. Operators are checked against
 * the operator list with no bypass, and other players against the non-operator list unless they
 * hold a bypass permission. The lists and denial message are ConfigListener's static fields, so
 * they must be loaded before any command arrives.
 */
package me.galronor.commandsguard;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandsListener implements Listener {
	private CommandsGuard plugin;
    private ConfigListener cfg;
	
	public CommandsListener(CommandsGuard instance) {
		this.plugin = instance;
	}
	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event){
		Player player = event.getPlayer();
		if(player.isOp()) {
			for(String command : ConfigListener.cmdsOP) {
				if(matchesCommand(event.getMessage(), command)) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
					event.setCancelled(true);
				}
			}
		}else{
			for(String command : ConfigListener.cmdsNOP) {
				if(matchesCommand(event.getMessage(), command)) {
					// A non-operator gets through with either the per-entry node
					// commandsguard.bypass.<entry> or the general commandsguard.bypass node.
					if(!player.hasPermission("commandsguard.bypass." + command)) {
						if(!player.hasPermission("commandsguard.bypass")) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Case-insensitive prefix test on the raw message; if the first colon comes before any space,
	 * the text after it is tested too, so "/minecraft:op Bob" against "op" becomes "/op bob" and
	 * matches "/op".
	 */
	private static boolean matchesCommand(String message, String command) {
		String msg = message.toLowerCase(Locale.ROOT);
		String prefix = "/" + command.toLowerCase(Locale.ROOT);
		if(msg.startsWith(prefix)) {
			return true;
		}
		int space = msg.indexOf(' ');
		int colon = msg.indexOf(':');
		if(colon > 0 && (space < 0 || colon < space)) {
			return ("/" + msg.substring(colon + 1)).startsWith(prefix);
		}
		return false;
	}
}
