// Stand-in for Google's User Messaging Platform (consent SDK) entry point. Consent is required until
// the consent form has been shown once; showing the form records consent as obtained. The status
// is kept in the app's SharedPreferences like the SDK keeps its own.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    static final String PREFS = "ump_consent";
    static final String KEY_STATUS = "consent_status";
    private static ConsentInformation consentInformation;

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized ConsentInformation getConsentInformation(final Context context) {
        if (consentInformation == null) {
            final SharedPreferences prefs = prefs(context);
            consentInformation = new ConsentInformation() {
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                     final OnConsentInfoUpdateSuccessListener onSuccess,
                                                     OnConsentInfoUpdateFailureListener onFailure) {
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
                    return true;
                }
            };
        }
        return consentInformation;
    }

    public static void loadConsentForm(final Context context,
                                       final OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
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
