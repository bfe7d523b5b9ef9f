/*
 * Runnable that fills a SoundManager's sample-id fields off the main thread. When the pool, the
 * application context and the SoundManager singleton all exist, it loads twelve raw sounds and
 * stores each returned id in the matching field. Otherwise it only creates the pool and returns,
 * so a second run is needed before any sample is loaded. Errors are logged, not thrown.
 */
package app.ludo;

import android.content.Context;
import android.util.Log;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.bsw.games.apnaludo.R;

public class SoundLoader implements Runnable {

    public final SoundManager soundManager;

    public SoundLoader(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void run() {
        try {
            Context context = LudoApp.appContext;
            if (soundManager.pool != null && context != null && SoundManager.instance != null) {
                Log.d("soundPool", "getting called");
                // SoundPool.load returns an id at once while decoding continues in the background.
                // A sound played before its decoding finishes may not be heard.
                soundManager.diceRollId = soundManager.pool.load(context, R.raw.diceroll, 1);
                soundManager.killSoundId = soundManager.pool.load(context, R.raw.kill_alter, 1);
                soundManager.opponentTurnId = soundManager.pool.load(context, R.raw.opponent_turn, 1);
                soundManager.tokenMoveId = soundManager.pool.load(context, R.raw.token_move, 1);
                soundManager.lastSecondId = soundManager.pool.load(context, R.raw.last_sec, 1);
                soundManager.tokenHomeId = soundManager.pool.load(context, R.raw.ludo_token_home, 1);
                soundManager.safeCellId = soundManager.pool.load(context, R.raw.safe_cell, 1);
                soundManager.gameOverId = soundManager.pool.load(context, R.raw.game_over, 1);
                soundManager.buttonTapId = soundManager.pool.load(context, R.raw.button_tap, 1);
                soundManager.ladderUpId = soundManager.pool.load(context, R.raw.ladder_up, 1);
                soundManager.snakeBiteId = soundManager.pool.load(context, R.raw.snake_bite, 1);
                soundManager.countdownId = soundManager.pool.load(context, R.raw.countdown_compressed, 1);
                return;
            }
            // Reached only when a check above failed. createSoundPool returns the existing pool if
            // one is already set.
            soundManager.pool = soundManager.createSoundPool();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
