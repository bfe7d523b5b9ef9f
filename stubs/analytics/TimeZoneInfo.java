// Stand-in for the analytics SDK's time-zone payload.
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the zone string to the base JSON.
 */
public class TimeZoneInfo extends Payload {
    public final String timeZone;

    public TimeZoneInfo(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.timezone", timeZone);
        return json;
    }
}
