// Stand-in for the Bukkit API's Server: only the plugin manager that the plug-in asks for.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
}
