/*
 * Payload recording whether the previous report succeeded, written as a boolean key in the JSON.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviousSuccessFrame extends Payload {

    public final boolean previousSuccess;

    public PreviousSuccessFrame(boolean previousSuccess) {
        this.previousSuccess = previousSuccess;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Starts from the base object so inherited fields are kept and this key is added beside
        // them.
        final JSONObject json = super.toJson();
        json.put("fl.report.previous.success", previousSuccess);
        return json;
    }

}
