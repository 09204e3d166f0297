/*
 * Checks an RSS feed for a newer release. It parses the feed, takes the first <item>, and reads
 * the text of that item's child node at index 1. All letters and spaces are stripped from that
 * text, and the rest is compared with the plugin.yml version. The stripped text is kept in
 * version, which CommandsGuard logs.
 */
package me.galronor.commandsguard;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Updater {
	private CommandsGuard plugin;
	private URL feed;
	public String version;
	
	public Updater(CommandsGuard instance, String url) {
		plugin = instance;
		try {
			// If the URL is malformed, feed stays null; the later connection attempt in isUp then
			// throws inside its try and yields false.
			feed = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isUp() {
		try (InputStream input = feed.openConnection().getInputStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the remote feed
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			Document dc = factory.newDocumentBuilder().parse(input);
			Node latest = dc.getElementsByTagName("item").item(0);
			NodeList children = latest.getChildNodes();	
			// The pattern removes a–z, A–Z and spaces, so "CommandsGuard v1.4" becomes "1.4".
			version = children.item(1).getTextContent().replaceAll("[a-z A-Z]", "");
			// Any text that differs from the plugin version, ignoring case, counts as an update,
			// whether it is higher or not.
			if(plugin.getDescription().getVersion().equalsIgnoreCase(version)) {
				return false;
			}else{
				return true;
			}
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public String getVersion() {
		return version;
	}
}
