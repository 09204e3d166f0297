/*
 * The plugin entry point. onEnable records a start time and writes the default config if it is
 * absent. It then wires up the listeners, executors and updater, loads the static settings, and
 * starts Metrics, noting whether it is enabled, opted out or failed. printEnable logs a summary;
 * it relies on initClasses having already built the updater.
 */
package me.galronor.commandsguard;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandsGuard extends JavaPlugin {
	public static Logger logger = Logger.getLogger("Minecraft");
	private long timeStarter;
	private String mtr;
	private Updater updater;
	
	@Override
	public void onEnable(){
		timeStarter = System.currentTimeMillis();
		this.saveDefaultConfig();
		initClasses();
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		    // The metrics status shown at startup is "Enabled" unless the server opted out. An
		    // IOException from Metrics gives "Failed" instead.
		    if(!metrics.isOptOut()) {
		    	mtr = "Enabled";
		    }else{
		    	mtr = "Disabled";
		    }
		} catch (IOException e) {
			mtr = "Failed";
		}
		printEnable();
	}
	public void printEnable() {
		log("========= CommandsGuard =========");
		log("CommandsGuard: Enabled");
		log("Metrics: " + mtr);
		// isUp fetches the feed over the network on this thread, so the elapsed time logged below
		// includes that request.
		if(getConfig().getBoolean("Check-for-Updates")) {
			if(updater.isUp()) {
				log("Check-For-Updates: New Version Released: " + updater.version + "!");
			}else{
				log("Check-For-Updates: No Update Avaiable!");
			}
		}
		log("===========| In " + (System.currentTimeMillis() - timeStarter) + "ms |===========");
	}
	@Override
	public void onDisable(){
		log("t");
		System.out.println("========= CommandsGuard =========");
		System.out.println("CommandsGuard: Disabled");
		System.out.println("=================================");
	}
	
	public void initClasses() {
		updater = new Updater(this, "http://dev.bukkit.org/bukkit-plugins/commandsguard/files.rss");
		PluginManager pm = getServer().getPluginManager();
		// ConfigListener must be built before getConfiguration on the last line, because its
		// constructor sets the static plugin reference that getConfiguration reads.
		pm.registerEvents(new ConfigListener(this), this);
		pm.registerEvents(new CommandsListener(this), this);
		getCommand("cg").setExecutor(new Commands(this));
		getCommand("commandsguard").setExecutor(new Commands(this));
		ConfigListener.getConfiguration();
	}
	
	public static void log(String str) {
		logger.info("[CommandsGuard] " + str);
	}
}
