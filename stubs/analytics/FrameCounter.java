// Stand-in for the analytics SDK's frame counter payload.
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the count to the base JSON.
 */
public class FrameCounter extends Payload {
    public final long count;

    public FrameCounter(long count) {
        this.count = count;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.frame.counter", count);
        return json;
    }
}
