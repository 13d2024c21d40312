// Stand-in for the host (Architectury), not the real class: keeps listeners, which the host fires.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Host: the listeners to fire. */
    public List<T> listeners() {
        return listeners;
    }
}
