/*
 * Boots the plugin: onEnable records a start time, writes the default config, registers the config
 * and command listeners plus the cg and commandsguard executors, and loads the blocked-command
 * lists. It then starts metrics and runs the update check, which prints the total startup time.
 * onDisable only prints a banner.
 */
package me.galronor.commandsguard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandsGuard extends JavaPlugin {

	// Variables
	public Logger log = Logger.getLogger("Minecraft");
	/**
	 * Millisecond timestamp taken first in onEnable; checkUpdate subtracts it to report how long
	 * enabling took.
	 */
	private long timeStarter;
	
	private ConfigListener cfg;
	
	// On Enable
	public void onEnable() {
		timeStarter = System.currentTimeMillis();
		
		this.saveDefaultConfig();
		
		initEvents();
		saveDefaultConfig();
		System.out.println("========= CommandsGuard =========");
		System.out.println("CommandsGuard: Enabled!");

		// An IOException while setting up metrics is caught here, so it only prints a notice and
		// enabling continues.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
			if (!metrics.isOptOut()) {
				System.out.println("Metrics: Enabled");
			}
			else {
				System.out.println("Metrics: Disabled");
			}
		} catch (IOException e) {
			System.out.println("Metrics: Failed");
		}

		checkUpdate();
	}
	
	// On Disable
	public void onDisable() {
		System.out.println("========= CommandsGuard =========");
		System.out.println("CommandsGuard: Disabled!");
		System.out.println("=================================");
	}

	// Init Methods
	public void initEvents() {
		// Set events
		getServer().getPluginManager().registerEvents(new ConfigListener(this), this);
		getServer().getPluginManager().registerEvents(new CommandsListener(this), this);
		
		// Set command executor
		getCommand("cg").setExecutor(new Commands(this));
		// The ConfigListener constructed above stores this plugin in its static field, which
		// getConfiguration needs, so registering the listeners must come before loading the
		// config.
		getCommand("commandsguard").setExecutor(new Commands(this));

		// Set up config
		cfg.getConfiguration();
	}
	
	/**
	 * Reads the first line of the remote text file and compares it with the plugin.yml version;
	 * any difference, including a null line, is reported as an update. Any exception is caught and
	 * reported. Both branches print the time since onEnable began, e.g. start 1000, now 1250 gives
	 * In 250ms.
	 */
	public void checkUpdate() {
		if (getConfig().getBoolean("Check-for-Updates")) { // Check for Updates is turned on
			try {   
			    URL url = new URL("http://updates.example/CommandsGuardVersion.txt");
			    BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			    String UpVers = br.readLine();
			    br.close();

			    if (!getDescription().getVersion().equals(UpVers))System.out.println("Check-For-Updates:  Update Avaiable!");
			    else System.out.println("Check-For-Updates:  No Update Avaiable!");
			} catch (Exception e) {
				System.out.println("Check-For-Updates: Check Updates Failed!");
			}
			System.out.println("===========| In " + (System.currentTimeMillis() - timeStarter) + "ms |===========");
		}
		else { // Check for Updates is turned off
			System.out.println("===========| In " + (System.currentTimeMillis() - timeStarter) + "ms |===========");
		}
	}
}
