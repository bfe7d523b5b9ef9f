// Stand-in for the analytics SDK's remote settings: sending is enabled, as the SDK starts.
package analytics;

public final class Config {
    private static Config instance;
    public final Settings settings = new Settings();

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public static final class Settings {
        public boolean enabled = true;
    }
}
