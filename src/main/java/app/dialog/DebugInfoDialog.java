/*
 * Shows a debugging panel. On creation it widens the window, fills a text box with the stored
 * preference map serialized as JSON, and wires a checkbox that writes the debug-mode flag straight
 * into that map. Ad unit identifiers appear only after the text in passwordInput matches a fixed
 * string, which also hides the entry controls and reveals the scroll view. The remaining buttons
 * throw runtime exceptions or block the main thread on purpose, so crash and freeze reporting can
 * be exercised.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ToastHelper;

public class DebugInfoDialog extends Dialog {

    public TextView bannerAdText;
    public TextView homeLeftText;
    public TextView homeRightText;
    public TextView rewardedAdText;
    public TextView homeInterstitialText;
    public TextView exitInterstitialText;
    public TextView exitRectangularText;
    public TextView gameAdText;
    public EditText preferencesText;
    public ScrollView scrollView;
    public EditText passwordInput;
    public Button submitButton;

    public DebugInfoDialog(Context context) {
        super(context, R.style.SlidingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_debug_info);

        // Any failure while resizing is printed and logged, and setup continues with the window's
        // default size.
        try {
            final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                // The dialog spans the full screen width, and its height fits its content.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        TextView buildTypeText = findViewById(R.id.buildType_debugInfo);

        TextView flurryIdText = findViewById(R.id.flurryId_debugInfo);
        bannerAdText = findViewById(R.id.bannerAdId_debugInfo);

        homeLeftText = findViewById(R.id.homeLeftId_debugInfo);
        homeRightText = findViewById(R.id.homeRightId_debugInfo);

        rewardedAdText = findViewById(R.id.rewardedAdId_debugInfo);

        homeInterstitialText = findViewById(R.id.homeInterstitialAdId_debugInfo);
        exitInterstitialText = findViewById(R.id.exitInterstitialAdId_debugInfo);
        exitRectangularText = findViewById(R.id.exitRectangularAdId_debugInfo);
        gameAdText = findViewById(R.id.gameAdId_debugInfo);
        scrollView = findViewById(R.id.debug_scrollView);
        preferencesText = findViewById(R.id.allpref);

        Gson gson = new GsonBuilder().create();
        // Gson turns the whole store.values map into text. Nothing in this dialog reads the box
        // back.
        String prefs = gson.toJson(PrefsManager.getInstance().store.values);
        preferencesText.setText(prefs);

        CheckBox checkBox = findViewById(R.id.enableDebugMode_debugInfo);
        // The checkbox starts from isDebugMode. Its listener writes a Boolean under
        // preferences_debugMode directly into store.values and shows a toast.
        checkBox.setChecked(PrefsManager.getInstance().isDebugMode());

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The check reads isChecked from the button instead of the parameter. A null
                // button falls into the disable branch.
                if (compoundButton != null && compoundButton.isChecked()) {
                    PrefsManager.getInstance().store.values.put("preferences_debugMode", true);
                    ToastHelper.getInstance().show("Debug Mode Enabled");
                } else {
                    ToastHelper.getInstance().show("Debug Mode Disabled");
                    PrefsManager.getInstance().store.values.put("preferences_debugMode", false);

                }
            }
        });

        passwordInput = findViewById(R.id.password_debugInfo);

        submitButton = findViewById(R.id.submitPassword_debugInfo);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler acts only while the submit button is visible.
                if (v.getVisibility() == View.VISIBLE) {
                    // The input is trimmed before comparing, so leading or trailing spaces still
                    // match. Any other text shows an error toast and leaves everything hidden.
                    if (passwordInput.getText() != null
                            && passwordInput.getText().toString().trim().equals("debug_password")) {
                        if (scrollView != null && scrollView.getVisibility() == View.GONE) {
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        // Hiding the entry controls makes unlocking one-way for this dialog
                        // instance.
                        submitButton.setVisibility(View.GONE);
                        passwordInput.setVisibility(View.GONE);
                        // Each label is read from PrefsManager once, at unlock time, so values
                        // changed later are not shown.
                        bannerAdText.setText("bannerAdId: " + PrefsManager.getInstance().getBannerId());
                        homeLeftText.setText("Native Ad SL: " + PrefsManager.getInstance().getExitNativeLudoIdSecond());
                        homeRightText.setText("Native Ad Ludo: " + PrefsManager.getInstance().getExitNativeLudoId());
                        gameAdText.setText("gameInterstitialAdId : " + PrefsManager.getInstance().getGameInterstitialId());
                        homeInterstitialText.setText("homeInterstitialAdId: " + PrefsManager.getInstance().getHomeInterstitialId());
                        exitInterstitialText.setText("exitInterstitialAdId: " + PrefsManager.getInstance().store.getString("exitInterstitialID", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
                        exitRectangularText.setText("exitRectangularAdId: " + PrefsManager.getInstance().getRectBannerId());
                        rewardedAdText.setText("rewardedAdId: " + PrefsManager.getInstance().getSkinUnlockRewardId());
                    } else {
                        ToastHelper.getInstance().show("Errr...");
                    }
                }
            }
        });

        findViewById(R.id.crash1).setOnClickListener(v -> {
            int zero = 0;
            // Integer division by zero throws ArithmeticException when the button is tapped.
            int result = 1000 / zero;
        });
        findViewById(R.id.crash2).setOnClickListener(v -> {
            Object o = null;
            // Calling a method on a null reference throws NullPointerException.
            o.equals(null);
        });

        findViewById(R.id.crash3).setOnClickListener(v -> {
            ArrayList<Object> al = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                // The list is empty, so get(0) throws IndexOutOfBoundsException on the first pass.
                al.get(i);
            }
        });

        findViewById(R.id.crash4).setOnClickListener(v -> {
            int zero = 0;
            // This throws the same ArithmeticException as crash1, under a separate button.
            int result = 1000 / zero;
        });

        findViewById(R.id.crash5).setOnClickListener(v -> {
            String data = null;
            String empty = "";
            // Concatenating null with an empty string gives the text "null", which parseInt
            // rejects with NumberFormatException.
            int result = Integer.parseInt(data + empty);
        });

        findViewById(R.id.crash6).setOnClickListener(v -> {
            String data = null;
            String empty = "";
            // The same input passed to Integer.valueOf also throws NumberFormatException.
            int result = Integer.valueOf(data + empty);
        });

        findViewById(R.id.crash7).setOnClickListener(v -> {
            Object o = null;
            // This throws a NullPointerException, as crash2 does.
            o.equals(null);
        });
        findViewById(R.id.crash8).setOnClickListener(v -> {
            // This throws a NullPointerException, as crash2 does.
            Object o = null;
            o.equals(null);
        });

        findViewById(R.id.mediation).setOnClickListener(v -> {
        });

        findViewById(R.id.anr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop spins forever on the main thread, so the UI freezes and the system's
                // not-responding detection can fire.
                while (true){}
            }
        });

    }
}
