package app.ludo.ui2;

import androidx.fragment.app.Fragment;

import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorSelectorAiAction implements HomeFragment.ActionCallback {
    public final HomeFragment owner;

    public ColorSelectorAiAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction(){
        // Acts only when m() is non-null and K() holds. The tap sound plays even if no event is
        // logged.
        if (this.owner.m() != null && this.owner.K()) {
            SoundManager.getInstance().playButtonTap(this.owner.m());
            Fragment fragment = this.owner;
            if (fragment.m() != null) {
                if (fragment.G() && !fragment.J()) {
                    JSONObject params = new JSONObject();

                    try {
                        // The logged value is the enum ordinal, so reordering Player.PlayerType
                        // changes it.
                        params.put("opponentType", Player.PlayerType.AI.ordinal());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }

                    // This runs even if put failed, in which case it logs an empty params object.
                    EventLogger.getInstance().logEvent(fragment.j(), 26, true, "colorSelectorScreenComputer", params.toString());
                }
            }
        }
    }
}
