/*
 * Saves the seek bar position to PrefsManager only when a touch drag ends, so progress changes
 * made without touch are never stored.
 */
package app.ludo.ui2;

import android.widget.SeekBar;

import app.ludo.PrefsManager;

public class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public SoundSeekBarListener(GameFragment2 controller) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = seekBar.getProgress();

        PrefsManager.getInstance().setSeekBarValue(value);
    }
}
