/*
 * Starts the plugin: onEnable records a start time, writes the default config, registers the two
 * listeners and the command executor, loads the config into ConfigListener's static fields, starts
 * Metrics, then calls checkUpdate. checkUpdate optionally compares the first line of a remote text
 * file with the plugin's declared version. It also prints the elapsed startup time, so it relies
 * on timeStarter having been set earlier in onEnable.
 */
package me.galronor.commandsguard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class CommandsGuard extends JavaPlugin {
	public Logger log = Logger.getLogger("Minecraft");
	/**
	 * Milliseconds when onEnable began; checkUpdate subtracts it from the current time to print
	 * how long startup took.
	 */
	private long timeStarter;
	
	public void onEnable() {
		this.timeStarter = System.currentTimeMillis();
		saveDefaultConfig();
		initEvents();
		System.out.println("========= CommandsGuard =========");
		System.out.println("CommandsGuard: Enabled");
		//Metrics
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		    // An IOException from creating or starting Metrics only prints a failure line, and the
		    // update check below still runs.
		    if (!metrics.isOptOut()) {
		        System.out.println("Metrics: Enabled");
		    }else{
		        System.out.println("Metrics: Disabled");
		    }
		} catch (IOException e) {
		    System.out.println("Metrics: Failed");
		}
		//CheckUpdate
		checkUpdate();
    }
    
    public void onDisable() {
		System.out.println("========= CommandsGuard =========");
		System.out.println("CommandsGuard: Disabled");
		System.out.println("=================================");
    }
    
	public void initEvents() {
		//Listeners
		getServer().getPluginManager().registerEvents(new ConfigListener(this), this);
		getServer().getPluginManager().registerEvents(new CommandsListener(this), this);
		//Commands
		getCommand("cg").setExecutor(new Commands(this));
		getCommand("commandsguard").setExecutor(new Commands(this));
		// This has to come after the ConfigListener constructor above, because that constructor
		// sets the static plugin reference this method reads.
		ConfigListener.getConfiguration();
	}
	
	public void checkUpdate() {
		if(getConfig().getBoolean("Check-for-Updates")) {
			try {
				URL url = new URL("http://plugin-updates.example/CommandsGuardVersion.txt");
				BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
		        String UpVers = br.readLine();
		        br.close();
		        // Any difference counts as an update, including a null first line from an empty
		        // response; any exception while fetching prints the failure line instead.
		        if(!getDescription().getVersion().equals(UpVers)) {
			        System.out.println("Check-For-Updates:  Update Avaiable!");
		        }else{
		        	System.out.println("Check-For-Updates:  No Update Avaiable!");
		        }
			}catch(Exception e){
				System.out.println("Check-For-Updates: Check Updates Failed!");
			}
	        System.out.println("===========| In " + (System.currentTimeMillis() - timeStarter) + "ms |===========");
		}else{
			System.out.println("===========| In " + (System.currentTimeMillis() - timeStarter) + "ms |===========");
		}
	}
}
