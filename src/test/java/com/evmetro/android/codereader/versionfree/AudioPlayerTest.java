/*
 * Checks that AudioPlayer plays one sound at a time: starting a second beep ends the first player,
 * and each player reaches END once its clip finishes. Players are captured in creation order
 * through Robolectric's create listener, and each one's sound resource is checked.
 */
package com.evmetro.android.codereader.versionfree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

	@Test
	public void eachBeepPlaysItsSoundOneAtATime() {
		// Every source reports a 200 ms duration, so idling the main looper 300 ms lets the third
		// clip finish.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		AudioPlayer audio = new AudioPlayer();
		audio.buttonBeep(RuntimeEnvironment.getApplication());
		audio.speed1Beep(RuntimeEnvironment.getApplication());
		// The second beep ended the first player before its own started.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(State.STARTED, players.get(1).getState());
		audio.speed2Beep(RuntimeEnvironment.getApplication());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(State.END, players.get(2).getState());
		assertEquals(R.raw.beep_21, players.get(0).getSourceResId());
		assertEquals(R.raw.beep_02, players.get(1).getSourceResId());
		assertEquals(R.raw.beep_09, players.get(2).getSourceResId());
	}
}
