package app.ludo;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

/**
 * Turns a cloud function's result into its reply map. A failed call passes its exception on.
 */
public final class CallResultMapper implements Continuation<HttpsCallableResult, Map<String, Object>> {
    public static final CallResultMapper INSTANCE = new CallResultMapper();

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> then(Task<HttpsCallableResult> task) throws Exception {
        return (Map<String, Object>) task.getResult().getData();
    }
}
