/*
 * Serializes a copy of reported identifiers and an ad-tracking flag onto the base payload JSON,
 * nesting the identifiers in one object keyed by enum constant name.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTrackingPayload extends Payload {
    public final boolean adTracking;
    public final Map<ReportedId, String> reportedIds;

    public AdTrackingPayload(Map<ReportedId, String> map, boolean adTracking) {
        // Copies the map, so later changes to the caller's map do not change what gets serialized.
        this.reportedIds = new HashMap(map);
        this.adTracking = adTracking;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        JSONObject ids = new JSONObject();
        for (Map.Entry<ReportedId, String> entry : this.reportedIds.entrySet()) {
            ids.put(entry.getKey().name(), entry.getValue());
        }
        json.put("fl.reported.id", ids);
        json.put("fl.ad.tracking", this.adTracking);
        return json;
    }
}
