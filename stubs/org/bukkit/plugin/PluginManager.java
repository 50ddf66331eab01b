//Bukkit stand-in
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager{
	private Map<Listener, Plugin> listeners = new HashMap<>();

	public void registerEvents(Listener listener, Plugin plugin){
		listeners.put(listener, plugin);
	}

	public void unregisterAll(Plugin plugin){
		listeners.values().removeIf(plugin::equals);
	}

	public void callEvent(Event event){
		for(Listener listener : listeners.keySet()){
			for(Method method : listener.getClass().getMethods()){
				// Handlers run in hash order with no priority, and they still run after an event
				// is cancelled.
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					try{
						method.invoke(listener, event);
					} catch(Exception e){
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
