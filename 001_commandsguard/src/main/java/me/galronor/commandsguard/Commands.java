/*
 * Handles the /cg and /commandsguard commands: reload, config op|noop add|remove <command>, and
 * info op|noop. Each subcommand checks its own permission node first. Config edits change the
 * shared static lists in ConfigListener, write the list back to config.yml and save it, then
 * reload so the statics are read again from disk. Help pages appear only to senders with
 * commandsguard.help. onCommand always returns true, so Bukkit never prints the command's usage
 * text.
 */
package me.galronor.commandsguard;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {
	CommandsGuard plugin;
	ConfigListener cfg;
	
	public Commands (CommandsGuard instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// The label is the alias the player typed, and the same executor class serves both
		// registered commands; any other label does nothing but still returns true.
		if(label.equals("cg") || label.equals("commandsguard")) {
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("reload")) {
					if((sender.hasPermission("commandsguard.reload"))) {
						this.relCfg();
						sender.sendMessage("Configuration Reloaded!");
					}else{
						this.sendPerm(sender);
					}
				}else if(args[0].equalsIgnoreCase("config")) {
					if((sender.hasPermission("commandsguard.config"))) {
						if(args.length > 1) {
							if(args[1].equalsIgnoreCase("op")) {
								if(args.length > 2) {
									if(args[2].equalsIgnoreCase("add")) {
										if(args.length > 3) {
											// The command text is every argument from index 3
											// joined by spaces, so "/cg config op add tp home"
											// checks and stores "tp home"; the duplicate test uses
											// String.equals, so it is case-sensitive.
											if(ConfigListener.cmdsOP.contains(getFinalArg(args, 3))) {
												this.sendCfgCmd(sender, "alr");
												return true;
											}
											// The steps run in order: change the in-memory list,
											// copy it into the config, save to disk, then reload
											// so the statics are rebuilt from the saved file.
											ConfigListener.cmdsOP.add(getFinalArg(args, 3));
											plugin.getConfig().set("Block-Commands.Operators", ConfigListener.cmdsOP);
											plugin.saveConfig();
											this.relCfg();
											this.sendCfgCmd(sender, "add");
										}
									}else if(args[2].equalsIgnoreCase("remove")) {
										if(args.length > 3) {
											if(!(ConfigListener.cmdsOP.contains(getFinalArg(args, 3)))) {
												this.sendCfgCmd(sender, "not");
												return true;
											}
											// List.remove(Object) drops only the first entry equal
											// to the text, so a duplicate added by hand to the
											// file would stay.
											ConfigListener.cmdsOP.remove(getFinalArg(args, 3));
											plugin.getConfig().set("Block-Commands.Operators", ConfigListener.cmdsOP);
											plugin.saveConfig();
											this.relCfg();
											this.sendCfgCmd(sender, "rem");
										}
									}else{
										this.sendHelpConfig(sender);
									}
								}else{
									this.sendHelpConfig(sender);
								}
							}else if(args[1].equalsIgnoreCase("noop")) {
								if(args.length > 2) {
									if(args[2].equalsIgnoreCase("add")) {
										if(args.length > 3) {
											if(ConfigListener.cmdsNOP.contains(getFinalArg(args, 3))) {
												this.sendCfgCmd(sender, "alr");
												return true;
											}
											ConfigListener.cmdsNOP.add(getFinalArg(args, 3));
											plugin.getConfig().set("Block-Commands.No-Operators", ConfigListener.cmdsNOP);
											plugin.saveConfig();
											this.relCfg();
											this.sendCfgCmd(sender, "add");
										}
									}else if(args[2].equalsIgnoreCase("remove")) {
										if(args.length > 3) {
											if(!(ConfigListener.cmdsNOP.contains(getFinalArg(args, 3)))) {
												this.sendCfgCmd(sender, "not");
												return true;
											}
											ConfigListener.cmdsNOP.remove(getFinalArg(args, 3));
											plugin.getConfig().set("Block-Commands.No-Operators", ConfigListener.cmdsNOP);
											plugin.saveConfig();
											this.relCfg();
											this.sendCfgCmd(sender, "rem");
										}
									}else{
										this.sendHelpConfig(sender);
									}
								}else{
									this.sendHelpConfig(sender);
								}
							}else{
								this.sendHelpConfig(sender);
							}
						}else{
							this.sendHelpConfig(sender);
						}
					}else{
						this.sendPerm(sender);
					}
				}else if(args[0].equalsIgnoreCase("info")) {
					if((sender.hasPermission("commandsguard.info"))) {
						if(args.length > 1) {
							if(args[1].equalsIgnoreCase("op")) {
								this.sendInfo(sender, "op");
							}else if(args[1].equalsIgnoreCase("noop")) {
								this.sendInfo(sender, "nop");
							}else{
								this.sendHelpInfo(sender);
							}
						}else{
							this.sendHelpInfo(sender);
						}
					}else{
						this.sendPerm(sender);
					}
				}else{
					this.sendHelp(sender);
				}
				
			}else{
				this.sendHelp(sender);
			}
		}
		return true;
	}
	
	private void sendHelp(CommandSender sender) {
		if((sender.hasPermission("commandsguard.help"))) {
			sender.sendMessage(ChatColor.GREEN + "=====| CommandsGuard |=====");
			sender.sendMessage(ChatColor.GRAY + "/cg reload" + ChatColor.WHITE + " - Reload Configuration");
			sender.sendMessage(ChatColor.GRAY + "/cg config" + ChatColor.WHITE + " - Configuration Help Page");
			sender.sendMessage(ChatColor.GRAY + "/cg info" + ChatColor.WHITE + " - Info Help Page");
		}
	}
	private void sendHelpConfig(CommandSender sender) {
		if((sender.hasPermission("commandsguard.help"))) {
			sender.sendMessage(ChatColor.GREEN + "=====| CommandsGuard |=====");
			sender.sendMessage(ChatColor.GRAY + "/cg config" + ChatColor.WHITE + " - This page");
			sender.sendMessage(ChatColor.GRAY + "/cg config op add <command>" + ChatColor.WHITE + " - Add command to list OP");
			sender.sendMessage(ChatColor.GRAY + "/cg config noop add <command>" + ChatColor.WHITE + " - Add command to list NoOP");
			sender.sendMessage(ChatColor.GRAY + "/cg config op remove <command>" + ChatColor.WHITE + " - Remove command from list OP");
			sender.sendMessage(ChatColor.GRAY + "/cg config noop remove <command>" + ChatColor.WHITE + " - Remove command from list NoOP");
		}
	}
	private void sendHelpInfo(CommandSender sender) {
		if((sender.hasPermission("commandsguard.help"))) {
			sender.sendMessage(ChatColor.GREEN + "=====| CommandsGuard |=====");
			sender.sendMessage(ChatColor.GRAY + "/cg info" + ChatColor.WHITE + " - This page");
			sender.sendMessage(ChatColor.GRAY + "/cg info op" + ChatColor.WHITE + " - Info Operators");
			sender.sendMessage(ChatColor.GRAY + "/cg info noop" + ChatColor.WHITE + " - Info No Operators");
		}
	}
	/**
	 * "op" lists the operator entries and any other value lists the non-operator entries. Entries
	 * are joined with ", ", so [tp, give:world] prints "[tp, give:world]" and an empty list prints
	 * "[]".
	 */
	private void sendInfo(CommandSender sender, String quale) {
		String tomsg = "";
		if(quale == "op") {
			for(String msg : ConfigListener.cmdsOP) {
				if(tomsg != "") {
					tomsg += (", " + msg);
				}else{
					tomsg = msg;
				}
			}
		}else{
			for(String msg : ConfigListener.cmdsNOP) {
				if(tomsg != "") {
					tomsg += (", " + msg);
				}else{
					tomsg = msg;
				}
			}
		}
		sender.sendMessage(ChatColor.GREEN + "=====| CommandsGuard |=====");
		sender.sendMessage(ChatColor.DARK_GRAY + "Blocked Cmds: " + ChatColor.GRAY + "[" + tomsg + "]");
	}
	
	private void sendPerm(CommandSender sender) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.permMsg));
	}
	/**
	 * The key picks one of four configured messages: "add", "rem", "alr" or "not"; any other key
	 * sends nothing. "%cmd" is replaced with the sender's name, and &-codes become colours.
	 */
	private void sendCfgCmd(CommandSender sender, String path) {
		if(path == "add") {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.addCmdMsg.replace("%cmd", sender.getName())));
		}else if(path == "rem") {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.remCmdMsg.replace("%cmd", sender.getName())));
		}else if(path == "alr") {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.alrCmdMsg.replace("%cmd", sender.getName())));
		}else if(path == "not") {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ConfigListener.notCmdMsg.replace("%cmd", sender.getName())));
		}
	}
	
	/**
	 * reloadConfig must come first, because getConfiguration copies whatever the in-memory config
	 * holds into the statics.
	 */
	private void relCfg() {
		plugin.reloadConfig();
		ConfigListener.getConfiguration();
	}
	
	/**
	 * Joins args from start to the end with single spaces: args ["config","op","add","tp","home"]
	 * with start 3 gives "tp home". If start is past the last index, the result is "".
	 */
	private static String getFinalArg(String[] args, int start) {
		StringBuilder bldr = new StringBuilder();
		for(int i = start; i < args.length; i++) {
			if(i != start) bldr.append(" ");
			bldr.append(args[i]);
		}
		return bldr.toString();
	}
}
