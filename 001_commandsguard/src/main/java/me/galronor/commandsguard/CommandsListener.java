/*
 * Checks every player command before it runs. Operators are checked against ConfigListener.cmdsOP.
 * Other players are checked against cmdsNOP unless they hold commandsguard.bypass or
 * commandsguard.bypass.<command>. A match sends the configured permission message, cancels the
 * event and logs the player and command. Each matching entry, or each matching world within one,
 * sends its own message and log line.
 */
package me.galronor.commandsguard;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandsListener implements Listener {
	private CommandsGuard plugin;
	private ConfigListener cfg;
	String[] test;
	
	public CommandsListener(CommandsGuard instance) {
		plugin = instance;
	}
	
	// Entries are "command" (blocked everywhere) or "command:world:world..." (blocked only in those worlds)
	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent p) {
		Player player = p.getPlayer();
		if(player.isOp()) {
			for(String command : ConfigListener.cmdsOP) {
				// test is an instance field that is overwritten for every entry; index 0 is the
				// command and any later parts are world names.
				test = command.split(":");
				// Matches the bare command or the command followed by a space, so "/tp" does not
				// catch "/tpa". Letter case is ignored.
				if(p.getMessage().toLowerCase().startsWith(("/" + test[0] + " ").toLowerCase()) || p.getMessage().equalsIgnoreCase("/" + test[0])) {
					// An entry without a colon has one part and blocks the command in every world.
					if(test.length <= 1) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
						p.setCancelled(true);
						CommandsGuard.log(player.getName() + " used /" + test[0]);
					}else{
						// The first part (the command) is skipped, and each world name is compared
						// exactly with the player's current world. So "home:world_nether" blocks
						// /home only in world_nether.
						for(String tst : test) {
							if((tst != test[0]) && (tst.equals(player.getLocation().getWorld().getName()))) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
								p.setCancelled(true);
								CommandsGuard.log(player.getName() + " used /" + test[0]);
							}
						}
					}
						
				}
			}
		}else{
			for(String command : ConfigListener.cmdsNOP) {
				test = command.split(":");
				// Non-operators have the same matching, plus a bypass check; operators never reach
				// the bypass check.
				if((p.getMessage().toLowerCase().startsWith(("/" + test[0] + " ").toLowerCase()) || p.getMessage().equalsIgnoreCase("/" + test[0])) && !(player.hasPermission("commandsguard.bypass." + test[0]) || (player.hasPermission("commandsguard.bypass")))) {
					if(test.length <= 1) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
						p.setCancelled(true);
						CommandsGuard.log(player.getName() + " used /" + test[0]);
					}else{
						for(String tst : test) {
							if((tst != test[0]) && (tst.equals(player.getLocation().getWorld().getName()))) {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
								p.setCancelled(true);
								CommandsGuard.log(player.getName() + " used /" + test[0]);
							}
						}
					}
				}
			}
		}
	}
}
