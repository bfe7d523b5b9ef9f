// Stand-in for Firebase Functions' HttpsCallableReference: answers a call from its request. A map
// request with entries is accepted: the reply carries them back with code "c" 200 and "msg" "OK";
// anything else gets 400 and "Bad Request".
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        Map<String, Object> reply = new HashMap<>();
        if (data instanceof Map && !((Map<?, ?>) data).isEmpty()) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                reply.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            reply.put("c", 200);
            reply.put("msg", "OK");
        } else {
            reply.put("c", 400);
            reply.put("msg", "Bad Request");
        }
        reply.put("function", name);
        return Tasks.forResult(new HttpsCallableResult(reply));
    }
}
