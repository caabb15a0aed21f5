/*
 * Holds a ConfigStore built from the given Boolean in a private final field.
 */
package app.config;

import store.ConfigStore;

public class ConfigHolder implements ConfigSource {

    private final ConfigStore delegate;
    
    public ConfigHolder(Boolean value) {
        this.delegate = new ConfigStore(value);
    }
}
