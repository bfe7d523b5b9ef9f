/*
 * Turns the Graph response to a device-code request into state for the owning DeviceAuthDialog:
 * any reported error is forwarded, and a well-formed body becomes a new RequestState set on the
 * dialog.
 */
package app.facebook.graph;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DeviceAuthDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCodeRequestCallback  implements GraphRequest.Callback {
    public final DeviceAuthDialog owner;

    public DeviceCodeRequestCallback(DeviceAuthDialog owner) {
        this.owner = owner;
    }

    /**
     * An error in the response goes to onError. Otherwise "user_code" and "expires_in" must
     * both be present, or onError receives a synthetic error.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            this.owner.onError(error.getException());
            return;
        }

        JSONObject jsonResponse = response.getJSONObject();
        // The state object is filled before it is handed over, so the dialog never sees a
        // half-populated state.
        DeviceAuthDialog.RequestState codeInfo = new DeviceAuthDialog.RequestState();

        try {
            codeInfo.setUserCode(jsonResponse.getString("user_code"));
            codeInfo.setExpiresIn(jsonResponse.getLong("expires_in"));
        } catch (JSONException ex) {
            this.owner.onError(new FacebookRequestError(0, "", "Malformed server response").getException());
            return;
        }

        // Reached only when both fields parsed; each failure path above returns without touching
        // the dialog's current state.
        this.owner.setCurrentRequestState(codeInfo);
    }
}
