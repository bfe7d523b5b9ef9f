package app.ludo.ui2;

import app.ludo.SoundManager;

public class DefaultAction implements HomeFragment.AnimationCallback {
    public final HomeFragment owner;

    public DefaultAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onFinished(){
        // Plays the tap sound before toggleMode, and does both only when getContext() is non-null
        // and isVisible() holds.
        if (this.owner.getContext() != null && this.owner.isVisible()) {
            SoundManager.getInstance().playButtonTap(this.owner.getContext());
            this.owner.toggleMode();
        }
    }
}
