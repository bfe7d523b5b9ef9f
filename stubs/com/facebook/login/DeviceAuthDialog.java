// Stand-in for Facebook Login's DeviceAuthDialog (sign-in is a stand-in here): keeps the device-code request's state,
// or the error that ended it.
package com.facebook.login;

import com.facebook.FacebookException;

public class DeviceAuthDialog {
    public RequestState currentRequestState;
    public FacebookException error;

    public void onError(FacebookException ex) {
        error = ex;
    }

    public void setCurrentRequestState(RequestState currentRequestState) {
        this.currentRequestState = currentRequestState;
    }

    public static class RequestState {
        public String userCode;
        public long expiresIn;

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setExpiresIn(long expiresIn) {
            this.expiresIn = expiresIn;
        }
    }
}
