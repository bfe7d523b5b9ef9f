// Stand-in for Play Games Services' AchievementsClient: unlocks and step counts are kept in memory
// per account; the achievements screen is an intent the host may not resolve.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    private static final Map<String, AchievementsClient> clients = new HashMap<>();
    private final Map<String, Integer> steps = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();

    static synchronized AchievementsClient forAccount(String accountId) {
        AchievementsClient client = clients.get(accountId);
        if (client == null) {
            client = new AchievementsClient();
            clients.put(accountId, client);
        }
        return client;
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    public synchronized void increment(String id, int numSteps) {
        Integer current = steps.get(id);
        steps.put(id, (current == null ? 0 : current) + numSteps);
    }

    public synchronized void unlock(String id) {
        unlocked.add(id);
    }
}
