package app.ludo;

import java.util.Map;

public class PendingResult {
	public final Map<String, Object> params;
	public final PendingResult.ResultCallback callback;
	
	/**
	 * key is accepted but not stored. Only the parameters and the callback are kept.
	 */
	public PendingResult(String key, Map<String, Object>
		parmeters, PendingResult.ResultCallback fetch) {
		this.params = parmeters;
		this.callback = fetch;
	}
	
	public interface ResultCallback {
		/** The call's reply map, or null when the call failed or returned nothing. */
		void onResult(Map<String, Object> result);
	}
}
