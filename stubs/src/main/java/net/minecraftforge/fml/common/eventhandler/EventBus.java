/*
 * Stand-in for Forge 14.23: register an object's @SubscribeEvent methods; post calls those whose
 * event class the event is, in EventPriority order, then registration order.
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private final List<Object[]> handlers = new ArrayList<>(); // {target, method, priority}

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s != null && m.getParameterCount() == 1) handlers.add(new Object[]{target, m, s.priority()});
        }
        handlers.sort(Comparator.comparing(h -> (EventPriority) h[2]));
    }

    /** Drops every handler, as a game that starts anew has none. */
    public void clear() { handlers.clear(); }

    /** Returns true when a handler canceled the event. */
    public boolean post(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
