/*
 * Payload carrying a map of referrer keys to value lists, written into the base JSON as one nested
 * object.
 */
package analytics;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReferrerMapFrame extends Payload {

    public final Map<String, List<String>> referrerMap;

    public ReferrerMapFrame(final Map<String, List<String>> referrerMap) {
        this.referrerMap = referrerMap;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = super.toJson();
        final JSONObject map = new JSONObject();
        // Null or empty values are skipped, and keys left with no values are omitted. For example,
        // a:["", "x"], b:[""] becomes a:["x"].
        for (final Map.Entry<String, List<String>> entry : referrerMap.entrySet()) {
            final JSONArray values = new JSONArray();
            for (final String value : entry.getValue()) {
                if (!TextUtils.isEmpty(value)) values.put(value);
            }
            if (values.length() > 0) map.put(entry.getKey(), values);
        }
        // The key is added only when at least one entry survives, so a map with only empty values
        // adds nothing.
        if (map.length() > 0) json.put("fl.referrer.map", map);
        return json;
    }

}
