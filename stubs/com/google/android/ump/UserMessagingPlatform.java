// Stand-in for Google's User Messaging Platform (consent SDK) entry point. Consent is required until
// the consent form has been shown once; showing the form records consent as obtained. The status
// is kept in the app's SharedPreferences like the SDK keeps its own. Without a network the consent
// information update fails (error 2, internet error).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";
    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static ConsentInformation getConsentInformation(final Context context) {
        final SharedPreferences prefs = prefs(context);
        return new ConsentInformation() {
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 final OnConsentInfoUpdateSuccessListener onSuccess,
                                                 final OnConsentInfoUpdateFailureListener onFailure) {
                NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    post(new Runnable() {
                        public void run() {
                            onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network to request consent information."));
                        }
                    });
                    return;
                }
                // The SDK asks Google's servers; here any connected device with no stored status
                // becomes REQUIRED, whatever its region, and a stored OBTAINED is kept.
                if (prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.UNKNOWN) {
                    prefs.edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).apply();
                }
                post(new Runnable() {
                    public void run() {
                        onSuccess.onConsentInfoUpdateSuccess();
                    }
                });
            }

            public int getConsentStatus() {
                return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
            }

            public boolean isConsentFormAvailable() {
                // Always true here, whereas the SDK answers from the update's server reply.
                return true;
            }
        };
    }

    public static void loadConsentForm(final Context context,
                                       final OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // The form is never fetched and onFailure is never called, unlike the SDK, which loads it
        // over the network and can fail; show records OBTAINED without asking the user.
        post(new Runnable() {
            public void run() {
                onSuccess.onConsentFormLoadSuccess(new ConsentForm() {
                    public void show(Activity activity, final OnConsentFormDismissedListener onDismissed) {
                        prefs(context).edit().putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
                        post(new Runnable() {
                            public void run() {
                                onDismissed.onConsentFormDismissed(null);
                            }
                        });
                    }
                });
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
