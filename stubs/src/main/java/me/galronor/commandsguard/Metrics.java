// Stand-in for the plug-in statistics client: it sends nothing and keeps only the server owner's opt-out setting.
package me.galronor.commandsguard;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final File configFile;

	/**
	 * Writes plugins/PluginMetrics/config.yml with opt-out: false when it is absent.
	 */
	public Metrics(JavaPlugin plugin) throws IOException {
		configFile = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		if(!configFile.exists()) {
			FileConfiguration config = FileConfiguration.loadConfiguration(configFile);
			config.set("opt-out", false);
			config.save(configFile);
		}
	}

	/**
	 * Sends nothing.
	 */
	public void start() {
	}

	public boolean isOptOut() {
		return FileConfiguration.loadConfiguration(configFile).getBoolean("opt-out");
	}
}
