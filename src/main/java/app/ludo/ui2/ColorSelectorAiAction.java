package app.ludo.ui2;

import androidx.fragment.app.Fragment;

import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorSelectorAiAction implements HomeFragment.AnimationCallback {
    public final HomeFragment owner;

    public ColorSelectorAiAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFinished(){
        // Acts only when getContext() is non-null and isVisible() holds. The tap sound plays even if the
        // colour selector is not opened.
        if (this.owner.getContext() != null && this.owner.isVisible()) {
            SoundManager.getInstance().playButtonTap(this.owner.getContext());
            Fragment fragment = this.owner;
            if (fragment.getContext() != null) {
                if (fragment.isAdded() && !fragment.isStateSaved()) {
                    JSONObject params = new JSONObject();

                    try {
                        // The value sent is the enum ordinal, so reordering Player.PlayerType
                        // changes it.
                        params.put("opponentType", Player.PlayerType.AI.ordinal());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }

                    // This runs even if put failed, in which case it sends an empty params object.
                    FragmentNavigator.getInstance().navigateTo(fragment.getActivity(), 7, true, "colorSelectorScreenComputer", params.toString());
                }
            }
        }
    }
}
