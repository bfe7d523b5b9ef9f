/*
 * Plays the game's short effects through one SoundPool and its looping lobby music through a
 * MediaPlayer. getInstance builds the pool in the constructor and starts a SoundLoader thread that
 * fills the sample-id fields, so those ids read 0 until loading has run. Each effect method first
 * asks PrefsManager whether sound is on for the given context. Background music is created and
 * prepared on a worker thread. The bgPreparing and bgPauseRequested flags let playBgMusic and
 * pauseBgMusic coordinate with that thread and its onPrepared callback.
 */
package app.ludo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.bsw.games.apnaludo.R;

import java.io.IOException;

public class SoundManager
{
    public SoundPool pool;
    public MediaPlayer bgPlayer;
    /**
     * Sample ids returned by SoundPool.load in SoundLoader and passed back to play.
     */
    public int diceRollId;
    public int tokenMoveId;
    public int safeCellId;
    public int tokenHomeId;
    public int opponentTurnId;
    public int killSoundId;
    public int lastSecondId;
    /**
     * Holds a stream id from play, not a sample id, so that playLastSecond can stop the countdown
     * sound that is still playing.
     */
    public int lastSecondStreamId;
    public int buttonTapId;
    public int ladderUpId;
    public int snakeBiteId;
    public int countdownId;
    public int gameOverId;

    /**
     * bgPreparing covers the time from starting the player thread to onPrepared. bgPauseRequested
     * records a pause that arrives in that window, so onPrepared does not start playback.
     */
    public boolean bgPrepared = false;
    public boolean bgPreparing = false;
    public boolean bgPauseRequested = false;
    /**
     * Set by getInstance. SoundLoader loads samples only while this is non-null.
     */
    public static SoundManager instance = null;

    public static SoundManager getInstance()
    {
        if(instance==null)
        {
            instance = new SoundManager();
            try {
                SoundLoader soundLoader = new SoundLoader(instance);
                // Loading runs on its own thread so the caller returns at once. Effects played
                // before it finishes use ids that are still 0.
                new Thread(soundLoader).start();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
        return instance;
    }

    public SoundManager()
    {
        pool = createSoundPool();
    }

    public final SoundPool createSoundPool()
    {
        // Builds a pool only when none exists, so the constructor and SoundLoader end up sharing a
        // single pool.
        if(pool==null)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                // At most 9 effects can sound at the same time, and older devices use the same
                // limit.
                pool = new SoundPool.Builder()
                        .setAudioAttributes(attributes)
                        .setMaxStreams(9).build();
            }
            else
            {
                try {
                    // Constructor for devices older than Lollipop: music stream, source quality 0.
                    pool = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }
        return pool;
    }


    public final void playSound(int srcId, int loop)
    {
        try {

            // Without a pool this call plays nothing. The loader it starts can only create the
            // pool, because SoundLoader loads samples only when a pool already exists.
            if (pool==null)
            {
                try {
                    SoundLoader soundLoader = new SoundLoader(this);
                    new Thread(soundLoader).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
            else
            {
                // Left and right volume 0.7, priority 1, normal rate. A loop value of 0 plays the
                // sample once.
                pool.play(srcId, 0.7f, 0.7f, 1, loop, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public void playBgMusic(final Context context)
    {
        // A play request during preparation cancels any pending pause, so onPrepared will start
        // playback.
        if(bgPreparing)
        {
            bgPauseRequested = false;
            return;
        }

        try
        {
            if(context!=null && PrefsManager.getInstance().isMusicOn(context))
            {
                Log.e("Music","playBGMusic");
                // On first use the player is created and prepared off the calling thread, and it
                // starts itself in onPrepared.
                if(bgPlayer==null)
                {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("Music", "playBGMusic create mediaplayer. ");
                                bgPlayer = new MediaPlayer();
                                AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.lobby_music);
                                if (afd == null) {
                                    bgPreparing = false;
                                    return;
                                }
                                bgPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                try {
                                    // The descriptor may be closed once setDataSource has it, and
                                    // a failed close is ignored.
                                    afd.close();
                                } catch (IOException ignored) {
                                }
                                bgPlayer.setLooping(true);
                                bgPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    public void onPrepared(MediaPlayer arg0) {
                                        Log.d("Riley","media player on prepared lis");

                                        bgPreparing = false;
                                        Log.e("Music", "playBGMusic prepared. ");
                                        bgPrepared = true;
                                        // A pause that arrived during preparation leaves the
                                        // player prepared but silent until the next playBgMusic
                                        // call.
                                        if (!bgPlayer.isPlaying() && !bgPauseRequested) {
                                            Log.e("Music", "playBGMusic is started playing ");
                                            bgPlayer.start();
                                        }
                                    }
                                });
                                Log.d("Riley","media player before prepareAsync");

                                if (!bgPrepared) {
                                    bgPlayer.prepareAsync();
                                }
                                Log.d("Riley","media player after prepareAsync");
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.logException(e);
                                Log.d("Riley","media player exception "+e);
                                // Clearing the flag lets a later playBgMusic call proceed instead
                                // of returning early.
                                bgPreparing = false;
                            }
                        }
                    };
                    // Both flags are set before the thread starts, so a pause that arrives
                    // immediately is recorded rather than lost.
                    bgPauseRequested = false;
                    bgPreparing = true;
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
                else
                {
                    // An existing player is started directly if it is prepared. Otherwise it is
                    // prepared again, and its listener starts it.
                    if(!bgPlayer.isPlaying())
                    {
                        Log.e("Music", "playBGMusic is not null and not playing ");
                        if(!bgPrepared)
                        {
                            Log.e("Music", "playBGMusic is not prepared, preparing. ");
                            bgPlayer.prepareAsync();
                        }
                        else
                        {
                            Log.e("Music", "playBGMusic is not null, playing it... ");
                            bgPlayer.start();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }

    public void playButtonTap(final Context context)
    {
        // Each effect method is skipped when sound is off or the context is null, because
        // isSoundOn returns false in both cases.
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(buttonTapId,0);
    }


    public void playDiceRoll(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(diceRollId,0);
    }

    public void playGameOver(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(gameOverId,0);
    }

    public void playTokenHome(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(tokenHomeId,0);
    }

    public void playKill(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(killSoundId,0);
    }

    public void playOpponentTurn(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(opponentTurnId,0);
    }

    public void playSafeCell(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
            playSound(safeCellId,0);
    }

    public void playTokenMove(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
        playSound(tokenMoveId,0);
    }

    public void playLastSecond(final Context context)
    {
        if( PrefsManager.getInstance().isSoundOn(context) )
        {
            try
            {
                // Stops the previous countdown stream first so only one plays at a time. A value
                // of 0 means no countdown has been started.
                if(lastSecondStreamId>0)
                {
                    try
                    {
                        pool.stop(lastSecondStreamId);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
                // Calls pool.play directly rather than playSound so the new stream id can be kept.
                lastSecondStreamId = pool.play(lastSecondId, 0.7f, 0.7f, 1,0, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
    }

    public void pauseBgMusic()
    {
        try
        {
            // During preparation there is no playback to pause yet, so the request is stored for
            // onPrepared to honour.
            if(bgPreparing)
            {
                bgPauseRequested = true;
                return;
            }

            if(bgPlayer!=null && bgPlayer.isPlaying())
                bgPlayer.pause();
        }
        catch (Exception e)
        {
            AppUtils.logException(e);
        }
    }
}
