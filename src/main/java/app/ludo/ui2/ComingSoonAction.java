package app.ludo.ui2;

import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import com.bsw.games.apnaludo.R;

public class ComingSoonAction implements HomeFragment.ActionCallback {
    public final HomeFragment owner;

    public ComingSoonAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction(){
        // Only when m() is non-null and K() holds: plays the tap sound, then shows the coming-soon
        // toast.
        if(owner.m() != null && this.owner.K()){
            SoundManager.getInstance().playButtonTap(owner.m());
            ToastHelper.getInstance().show(owner.E(R.string.coming_soon));
        }
    }
}
