/*
 * A process-wide, insertion-ordered string map created lazily by getInstance. clearInstance drops
 * the singleton so the next getInstance starts with an empty map.
 */
package app.ludo;

import java.util.LinkedHashMap;

public class StringCache {
	public static StringCache instance;
	public LinkedHashMap<String, String> values = new LinkedHashMap<>();
	
	public static StringCache getInstance() {
		if (instance == null) {
			instance = new StringCache();
		}
		return instance;
	}
	
	public void clearInstance() {
		instance = null;
	}
}
