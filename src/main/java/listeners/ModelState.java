/*
 * A single shared holder of a signed-in flag and a list of listeners. setLoggedIn stores the flag
 * and then calls every listener registered at that moment, even when the value did not change.
 */
package listeners;

import java.util.ArrayList;
import java.util.List;

/** The signed-in state of the app; screens listening to it are told when it changes. */
public class ModelState {

    private static final ModelState INSTANCE = new ModelState();

    private final List<Listener> listeners = new ArrayList<>();
    private boolean loggedIn;

    public interface Listener {
        void onModelStateChanged();
    }

    public static ModelState getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the flag boxed as a Boolean, so callers must cast it.
     */
    public Object getState() {
        return loggedIn;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Iterates over a copy, so a listener can add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onModelStateChanged();
        }
    }
}
