/*
 * Either records the player-type choice from TwoButtonDialog on a GameFragment, or reports paid
 * events of the second exit native ad through AdHandler.logPaidImpression. The source object given
 * to the constructor decides which of the two roles an instance can fill.
 */
package app.ads;


import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ui2.GameFragment;

import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;


/**
 * One class serves two callbacks, and the type of source depends on which is used: GameFragment
 * for selection, NativeAd for paid events. A mismatch throws
 * ClassCastException.
 */
public final class CallbackAdapter implements
        OnPaidEventListener, TwoButtonDialog.SelectionListener {
    public final Object source;

    public CallbackAdapter(Object source) {
        this.source = source;

    }

    @Override
    public void onPlayerSelected(int selectedId) {
        // Any id other than the bot radio button means a human player.
        if (selectedId != R.id.bot_radioButton) {

            ((GameFragment) source).playerType = Player.PlayerType.NORMAL;
        } else {
            ((GameFragment) source).playerType = Player.PlayerType.AI;
        }

    }

    @Override
    public void onPaidEvent(AdValue value) {
        NativeAd ad = (NativeAd) source;
        try {
            // Always reports under the second exit native unit id, matching AdHandler's use of
            // this adapter for nativeAdType values other than 0; the network label is the
            // mediation adapter class name.
            String adUnitId = PrefsManager.getInstance().getExitNativeLudoIdSecond();
            String network = ad.getResponseInfo().getMediationAdapterClassName();
            AdHandler.logPaidImpression(value, adUnitId, network);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
