/*
 * Saves a seek bar's position to PrefsManager only when a touch drag stops, not on every progress
 * change. The GameFragment passed in is not kept.
 */
package app.ludo.ui2;

import android.widget.SeekBar;

import app.ludo.PrefsManager;

public class SoundSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public SoundSeekBarListener2(GameFragment owner) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reading progress at stop saves only the final value, so a drag from 20 to 80 stores 80
        // once.
        int progress = seekBar.getProgress();

       PrefsManager.getInstance().setSeekBarValue(progress);
    }
}
