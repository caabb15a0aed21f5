/*
 * Callback for a keyed entry changing, delivered with a ValueEvent, or being removed.
 */
package callbacks;

import app.work.ValueEvent;

public interface ValueListener {


    void onEntryChanged(String key, ValueEvent valueEvent);
    void onEntryRemoved(String key);

}
