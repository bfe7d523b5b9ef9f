package app.facebook.graph;

import d4.j_2;
import d4.o;
import d4.s_2;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCodeRequestCallback  implements o.c_2 {
    public final a_2 owner;

    public DeviceCodeRequestCallback(a_2 owner) {
        this.owner = owner;
    }

    /**
     * An error in the response goes to u0 unchanged. Otherwise "user_code" and "expires_in" must
     * both be present, or u0 receives a synthetic error.
     */
    @Override
    public void b(s_2 response) {
        j_2 error = response.c;
        if (error != null) {
            this.owner.u0(error);
            return;
        }

        JSONObject jsonResponse = response.b;
        a_2.c_2 codeInfo = new a_2.c_2();

        try {
            codeInfo.a = jsonResponse.getString("user_code");
            codeInfo.b = jsonResponse.getLong("expires_in");
        } catch (JSONException ex) {
            this.owner.u0(new j_2(0, "", "Malformed server response"));
            return;
        }

        // Reached only when both fields were read.
        this.owner.v0(codeInfo);
    }
}
