package app.ludo.ui2;

import androidx.fragment.app.Fragment;

import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalAiAction implements HomeFragment.AnimationCallback {
    public final HomeFragment owner;

    public NormalAiAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFinished(){
        // Runs only when getContext() is non-null and isVisible() holds. The tap sound plays before the
        // navigation checks.
        if (this.owner.getContext() != null && this.owner.isVisible()) {
            SoundManager.getInstance().playButtonTap(this.owner.getContext());
            Fragment fragment = this.owner;
            if (fragment.getContext() != null) {
                if (fragment.isAdded() && !fragment.isStateSaved()) {
                    JSONObject params = new JSONObject();

                    try {
                        params.put("opponentType", Player.PlayerType.NORMAL.ordinal());
                        // Navigation sits inside the try, so a failed put skips it entirely.
                        // The value is the NORMAL ordinal, so it depends on enum order.
                        FragmentNavigator.getInstance().navigateTo(fragment.getActivity(), 7, true, "colorSelectorScreenComputer", params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }

                }
            }
        }
    }
}
