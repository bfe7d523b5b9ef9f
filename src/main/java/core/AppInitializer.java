package core;

import app.ludo.PrefsManager;
import app.ludo.StringCache;
import app.ludo.TypefaceCache;

/**
 * Builds the app-wide caches once per process, so the saved settings are loaded before the first
 * screen. LudoApp.onTerminate resets the same three.
 */
public class AppInitializer {
    public static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
            PrefsManager.getInstance();
            TypefaceCache.getInstance();
            StringCache.getInstance();
        }
        return instance;
    }
}
