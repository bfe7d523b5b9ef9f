package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Player;

import app.ludo.SoundManager;

/** Player turn notifier - plays a sound for players that are not AI */
public class PlayerTurnNotifier implements Runnable {
    public final GameFragment2 controller;
    public final Player player;

    public PlayerTurnNotifier(GameFragment2 controller, Player player) {
        this.controller = controller;
        this.player = player;
    }

    @Override
    public void run() {
        // AI turns stay silent, and nothing plays while getContext() is null.
        if (controller.getContext() == null || player.getPlayerType() == Player.PlayerType.AI) {
            return;
        }

        SoundManager.getInstance().playOpponentTurn(controller.getContext());
    }
}
