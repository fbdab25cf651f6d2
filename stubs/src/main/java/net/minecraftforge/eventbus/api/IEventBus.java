package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for Forge's event bus: @SubscribeEvent methods of registered objects get the events of
 * their parameter type. A listener added as a Consumer gets every event posted on its bus, since its
 * type can't be read back from a method reference; the host posts only FMLClientSetupEvent on a mod's bus.
 */
public class IEventBus {
    private final List<Object[]> methods = new ArrayList<>();
    private final List<Consumer<Event>> consumers = new ArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1) {
                methods.add(new Object[] {target, m});
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        consumers.add((Consumer<Event>) listener);
    }

    public void post(Event event) {
        for (Object[] l : methods) {
            Method m = (Method) l[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(l[0], event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Consumer<Event> c : consumers) c.accept(event);
    }
}
