// Stand-in for the Minecraft server: it loads the plug-in on the classpath and runs the command lines typed on its console.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final Sender console = new Sender("CONSOLE", null, true, List.of());

	/**
	 * Creates the main class named in plugin.yml with the data folder plugins/<name> under
	 * folder, and enables it.
	 */
	public ConsoleServer(File folder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Runs "as <name> <world> [op] [+<permission>]... /<command line>" as that player, and any
	 * other line as a console command.
	 */
	public void run(String line) throws ReflectiveOperationException {
		if(!line.startsWith("as ")) {
			if(!execute(console, line)) {
				System.out.println("Unknown command: " + line);
			}
			return;
		}
		String[] words = line.split(" ");
		boolean op = false;
		List<String> permissions = new ArrayList<>();
		int i = 3;
		for(; !words[i].startsWith("/"); i++) {
			if(words[i].equals("op")) {
				op = true;
			}else{
				permissions.add(words[i].substring(1));
			}
		}
		Sender player = new Sender(words[1], words[2], op, permissions);
		String message = String.join(" ", Arrays.copyOfRange(words, i, words.length));
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		System.out.println(player.getName() + " " + message + (event.isCancelled() ? " was blocked" : " went through"));
		if(!event.isCancelled()) {
			execute(player, message.substring(1));
		}
	}

	/**
	 * Runs the plug-in's command of that label; false when the plug-in has none.
	 */
	private boolean execute(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if(command == null) {
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/**
	 * Starts the plug-in in the server folder args[0] ("server" when not given) and reads console
	 * lines until "stop" or the end of input. Update checks go through the HTTP proxy
	 * localhost:8080 unless http.proxyHost is set.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		System.getProperties().putIfAbsent("http.proxyHost", "localhost");
		System.getProperties().putIfAbsent("http.proxyPort", "8080");
		ConsoleServer server = new ConsoleServer(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		server.plugin.onDisable();
	}

	/**
	 * The console, or a player in a world; an op holds every permission. Prints each message it
	 * gets after its name.
	 */
	private static class Sender implements Player {
		private final String name;
		private final String world;
		private final boolean op;
		private final List<String> permissions;

		Sender(String name, String world, boolean op, List<String> permissions) {
			this.name = name;
			this.world = world;
			this.op = op;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			System.out.println(name + ": " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public Location getLocation() {
			return new Location(() -> world);
		}
	}
}
