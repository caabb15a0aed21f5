package store;

public class ConfigStore {

    private final Boolean extendedZoneProjectConfiguration;

    public ConfigStore(Boolean extendedZoneProjectConfiguration) {
        this.extendedZoneProjectConfiguration = extendedZoneProjectConfiguration;
    }
}
