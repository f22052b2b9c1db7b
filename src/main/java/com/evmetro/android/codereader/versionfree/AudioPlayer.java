/*
 * Plays one of three short beep sounds, holding at most one MediaPlayer in a field at a time. Each
 * beep method first releases whatever player is still held, creates a new one for its own sound
 * resource, and sets a completion listener so the player releases itself once playback ends.
 */
package com.evmetro.android.codereader.versionfree;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
	private MediaPlayer mPlayer;

	/**
	 * Releasing and then nulling the field means a second call does nothing, and a new beep always
	 * starts with a fresh player.
	 */
	public void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void buttonBeep(Context c) {
		stop();
		mPlayer = MediaPlayer.create(c, R.raw.beep_21);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		mPlayer.start();
	}

	public void speed1Beep(Context c) {
		stop();
		mPlayer = MediaPlayer.create(c, R.raw.beep_02);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		mPlayer.start();	
	}

	public void speed2Beep(Context c) {
		stop();
		mPlayer = MediaPlayer.create(c, R.raw.beep_09);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				stop();
			}
		});
		mPlayer.start();
	}
}
