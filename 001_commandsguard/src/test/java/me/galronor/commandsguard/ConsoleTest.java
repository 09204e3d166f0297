package me.galronor.commandsguard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.ConsoleServer;

/**
 * Starts the plug-in in the stand-in console server on a new server folder and collects what is
 * printed and logged. Update checks reach only the local server below, through http.proxyHost,
 * and get the text of update.
 */
abstract class ConsoleTest {
	static String update = "";
	static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	static final Logger logger = Logger.getLogger("Minecraft");

	static {
		try {
			HttpServer updates = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			updates.createContext("/", exchange -> {
				byte[] body = update.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			updates.start();
			System.setProperty("http.proxyHost", "localhost");
			System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println(record.getMessage());
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		});
	}

	@TempDir
	File folder;
	ConsoleServer server;

	File config() {
		return new File(folder, "plugins/CommandsGuard/config.yml");
	}

	/**
	 * Starts the server with the default config and gives what the start printed and logged.
	 */
	String start() throws Exception {
		output.reset();
		server = new ConsoleServer(folder);
		return output.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Sets a list of Block-Commands in the loaded config, as config.yml would hold it.
	 */
	void block(String list, String... entries) throws Exception {
		server.plugin.getConfig().set("Block-Commands." + list, List.of(entries));
		ConfigListener.getConfiguration();
	}

	/**
	 * Runs one console line and gives what it printed and logged.
	 */
	String run(String line) throws Exception {
		output.reset();
		server.run(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Starts the server's console on these lines, from main, and gives all it printed and logged.
	 */
	String console(String input) throws Exception {
		output.reset();
		System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		ConsoleServer.main(new String[] {folder.getPath()});
		return output.toString(StandardCharsets.UTF_8);
	}

	void write(String path, String text) throws IOException {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
