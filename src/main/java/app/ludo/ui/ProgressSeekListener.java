/*
 * Saves the seek bar's value through PrefsManager only when the user lifts a finger, so dragging
 * writes once per gesture rather than on every progress change.
 */
package app.ludo.ui;

import android.widget.SeekBar;

import app.ludo.PrefsManager;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public ProgressSeekListener(SnakesLadderFragment fragment) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int value = seekBar.getProgress();
        PrefsManager.getInstance().setSeekBarValue(value);
    }
}
