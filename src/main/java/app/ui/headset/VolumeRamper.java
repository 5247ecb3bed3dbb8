/*
 * Raises the music stream volume in steps and is meant to be posted on the activity's handler.
 * Each run sets the volume to the current fraction of the maximum and, while below full, schedules
 * itself again.
 */
package app.ui.headset;

import android.media.AudioManager;

import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;

public class VolumeRamper implements Runnable {
    public final ElriLorActivity activity;
    public final AudioManager audioManager;
    public float volumeFraction;

    public VolumeRamper(
            final ElriLorActivity activity,
            final AudioManager audioManager)
    {
        this.activity = activity;
        this.audioManager = audioManager;
        this.volumeFraction = 0.2f;
    }

    @Override
    public void run() {
        // ramp the music volume up

        int max = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a maximum of 15, the first run sets 3 (15 * 0.2 cast to int). Flag 0 shows
        // no volume UI.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(max * volumeFraction), 0);

        // if not yet full volume, do another step after half a second

        if (volumeFraction < 1) {
            volumeFraction += 0.1f;
            activity.postHandler.postDelayed(this, 500);
        }
    }
}
