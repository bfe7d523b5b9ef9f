/*
 * Passes a Task's reply map to a PendingResult's callback: the map on success, or null when the
 * task is null, fails or returns null. The callback is called exactly once per completion.
 */
package app.ludo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public class MapResultListener implements OnCompleteListener<Map<String, Object>> {
	public final PendingResult pending;
	
	public MapResultListener(PendingResult p) {
		this.pending = p;
	}
	
	@Override
	public void onComplete(Task<Map<String, Object>> task) {
		if (task != null && task.isSuccessful()) {
			if (task.getResult() != null) {
				pending.callback
					.onResult(task.getResult());
			} else {
				pending.callback.onResult(null);
			}
		} else {
			pending.callback.onResult(null);
		}
	}
}
