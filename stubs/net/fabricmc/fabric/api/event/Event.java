// Stand-in for Fabric API's Event: keeps the registered listeners and hands out one invoker that calls them.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1269;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** combiner builds the invoker over the live list of listeners. */
    public Event(Function<List<T>, T> combiner) {
        invoker = combiner.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** The game's rule for interaction callbacks: the first result that is not PASS wins; all PASS gives PASS. */
    public static <T> class_1269 firstNotPass(List<T> listeners, Function<T, class_1269> call) {
        for (T listener : listeners) {
            class_1269 result = call.apply(listener);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }
}
