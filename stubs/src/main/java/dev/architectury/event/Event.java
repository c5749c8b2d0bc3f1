// Stand-in for Architectury's Event: listeners in order, an invoker calling each of them.
package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        this.invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            try {
                for (T listener : listeners) method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The invoker always returns null after calling every listener, whereas Architectury's
            // result events stop at the first listener that interrupts.
            return null;
        });
    }

    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
