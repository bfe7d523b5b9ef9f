package app.ludo.ui2;

import app.ludo.SoundManager;

public class DefaultAction implements HomeFragment.ActionCallback {
    public final HomeFragment owner;

    public DefaultAction(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction(){
        // Plays the tap sound before performDefaultAction, and does both only when m() is non-null
        // and K() holds.
        if (this.owner.m() != null && this.owner.K()) {
            SoundManager.getInstance().playButtonTap(this.owner.m());
            this.owner.performDefaultAction();
        }
    }
}
