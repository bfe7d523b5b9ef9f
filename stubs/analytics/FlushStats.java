// Stand-in for the analytics SDK's flush counts payload.
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the count and completion flag to the base JSON.
 */
public class FlushStats extends Payload {
    public final int total;
    public final boolean complete;

    public FlushStats(int total, boolean complete) {
        this.total = total;
        this.complete = complete;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.event.count", total);
        json.put("fl.event.complete", complete);
        return json;
    }
}
