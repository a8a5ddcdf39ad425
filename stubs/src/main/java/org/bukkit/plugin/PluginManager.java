// Stand-in for the Bukkit API: the server's plugins and the listeners they registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private static final Logger log = Logger.getLogger("Server");
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private record Handler(Listener listener, Method method, EventPriority priority) {
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins.values());
	}

	/** An error in onEnable is logged and leaves the plugin disabled, as a server does. */
	public void enablePlugin(JavaPlugin plugin) {
		try {
			plugin.setEnabled(true);
		} catch (Throwable ex) {
			log.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), ex);
			disablePlugin(plugin);
		}
	}

	/**
	 * Listeners stay registered here, whereas Bukkit unregisters a disabled plugin's listeners.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		try {
			plugin.setEnabled(false);
		} catch (Throwable ex) {
			log.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), ex);
		}
	}

	/** Each public @EventHandler method of the listener gets the events of its parameter's type. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also takes the listener class's non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class).priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	/** Calls the handlers for the event in priority order; a handler's error is logged. */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (Exception ex) {
					log.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.method(), ex);
				}
			}
		}
	}
}
