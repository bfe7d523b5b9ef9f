package app.ludo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

import remoteconfig.RemoteConfigLoader;

public class MapResultListener implements OnCompleteListener<Map<String, Object>> {
	public final PendingResult pending;
	
	public MapResultListener(PendingResult p) {
		this.pending = p;
	}
	
	@Override
	public void onComplete(Task<Map<String, Object>> task) {
		// Every path calls back exactly once: with the result when one exists, otherwise with
		// null. Callbacks must accept null.
		if (task != null && task.r()) {
			if (task.getResult() != null) {
				((RemoteConfigLoader.MapCallback) pending.callback)
					.onResult(task.getResult());
			} else {
				((RemoteConfigLoader.MapCallback) pending.callback).onResult(null);
			}
		} else {
			((RemoteConfigLoader.MapCallback) pending.callback).onResult(null);
		}
	}
}
