package app.ludo.ui2;

import androidx.fragment.app.Fragment;

import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalAiAction implements HomeFragment.ActionCallback {
    public final HomeFragment owner;

    public NormalAiAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction(){
        // Runs only when m() is non-null and K() holds. The tap sound plays before the logging
        // checks.
        if (this.owner.m() != null && this.owner.K()) {
            SoundManager.getInstance().playButtonTap(this.owner.m());
            Fragment fragment = this.owner;
            if (fragment.m() != null) {
                if (fragment.G() && !fragment.J()) {
                    JSONObject params = new JSONObject();

                    try {
                        params.put("opponentType", Player.PlayerType.NORMAL.ordinal());
                        // Logging sits inside the try, so a failed put skips the event entirely.
                        // The value is the NORMAL ordinal, so it depends on enum order.
                        EventLogger.getInstance().logEvent(fragment.j(), 26, true, "colorSelectorScreenComputer", params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }

                }
            }
        }
    }
}
