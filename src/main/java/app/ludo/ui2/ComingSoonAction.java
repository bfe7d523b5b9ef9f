package app.ludo.ui2;

import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import com.bsw.games.apnaludo.R;

public class ComingSoonAction implements HomeFragment.AnimationCallback {
    public final HomeFragment owner;

    public ComingSoonAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFinished(){
        // Only when getContext() is non-null and isVisible() holds: plays the tap sound, then shows the coming-soon
        // toast.
        if(owner.getContext() != null && this.owner.isVisible()){
            SoundManager.getInstance().playButtonTap(owner.getContext());
            ToastHelper.getInstance().show(owner.getString(R.string.coming_soon));
        }
    }
}
