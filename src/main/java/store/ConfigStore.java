/*
 * Wraps one boxed Boolean, possibly null, fixed at construction.
 */
package store;

public class ConfigStore {

    private final Boolean value;

    public ConfigStore(Boolean value) {
        this.value = value;
    }
}
