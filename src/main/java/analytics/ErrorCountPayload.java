/*
 * Adds an error count under the key fl.error.count to the base payload JSON; the count is written
 * unchanged, including zero or negative values.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCountPayload extends Payload {
    public final int errorCount;

    public ErrorCountPayload(int errorCount) {
        this.errorCount = errorCount;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.error.count", this.errorCount);
        return json;
    }
}
