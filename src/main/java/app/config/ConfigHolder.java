package app.config;

import store.ConfigStore;

public class ConfigHolder implements ConfigSource {

    private final ConfigStore delegate;
    
    public ConfigHolder(Boolean extendedZoneProjectConfiguration) {
        this.delegate = new ConfigStore(extendedZoneProjectConfiguration);
    }
}
