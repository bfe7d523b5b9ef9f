// Stand-in for the analytics SDK's report payload base: an empty JSON object that subclasses add to.
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class Payload {
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
