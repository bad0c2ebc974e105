// Stand-in of Bukkit's PluginManager: it passes each event to the @EventHandler methods whose parameter fits it,
// in the order they were registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                listeners.add(listener);
                methods.add(method);
            }
        }
    }

    public void callEvent(Event event) {
        for (int i = 0; i < methods.size(); i++) {
            Method method = methods.get(i);
            if (!method.getParameterTypes()[0].isInstance(event) || method.getAnnotation(EventHandler.class)
                    .ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                continue;
            try {
                method.invoke(listeners.get(i), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // A handler's exception stops this event and propagates, unlike Bukkit, which logs
                // it and goes on to the other handlers.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to "
                        + method, e.getCause() == null ? e : e.getCause());
            }
        }
    }
}
