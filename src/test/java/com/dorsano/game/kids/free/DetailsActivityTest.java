/*
 * Opens the spelling screen for a word index, answers its speech data check and engine start-up by
 * hand, then presses letter tiles through tap and reads them through label and tileLetters. Tests
 * check the hint picture, the shuffled tiles, what is spoken, played and toasted, the move to the
 * next word, the ad log lines and that the speech engine is released.
 */
package com.dorsano.game.kids.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spelling screen as the dashboard opens it, with the extra "position". */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	private ActivityController<DetailsActivity> controller;
	private DetailsActivity activity;
	private GridView grid;
	private TextView name;

	private void open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("position", position);
		controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.gv_spelling);
		name = activity.findViewById(R.id.tv_Name);
		// Runs work queued on the main thread during start-up so the grid's tiles exist before a
		// test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the speech data check and returns the engine it created, if any. */
	private TextToSpeech answerSpeechCheck(int result) {
		// Delivers a result to the activity's pending voice-data check; the returned engine is
		// null when the activity created none, as on a failed check.
		shadowOf(activity).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), result, null);
		return ShadowTextToSpeech.getLastTextToSpeechInstance();
	}

	private TextToSpeech speechReady() {
		TextToSpeech tts = answerSpeechCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// Speaking needs both a passed check and a successful init, so this fires the init
		// callback by hand.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	private String tileLetters() {
		char[] letters = new char[grid.getChildCount()];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = label(i).charAt(0);
		}
		// Sorting removes the shuffle, so the word CAT always reads ACT.
		Arrays.sort(letters);
		return new String(letters);
	}

	private String label(int tile) {
		return ((TextView) grid.getChildAt(tile).findViewById(R.id.grid_item_label)).getText().toString();
	}

	/** Taps the first tile still shown that carries the letter. */
	private View tap(char letter) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			// Right taps hide a tile, so skipping hidden ones lets a repeated letter, such as the
			// second A of AAGINU, reach its next tile.
			if (tile.getVisibility() == View.VISIBLE && label(i).charAt(0) == letter) {
				grid.performItemClick(tile, i, 0);
				return tile;
			}
		}
		throw new AssertionError("no tile " + letter);
	}

	private int hintResource() {
		return shadowOf(((ImageView) activity.findViewById(R.id.image_bubble)).getDrawable()).getCreatedFromResId();
	}

	private int adsShown() {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartAppAd")) {
			// Only showAd lines count; the onBackPressed lines that the ad class also logs are
			// skipped.
			shown += item.msg.equals("showAd") ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void showsHintAndTheWordsLettersShuffledOnLetterTiles() {
		open(2);

		assertEquals(R.drawable.cat, hintResource());
		assertEquals("ACT", tileLetters());
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView image = grid.getChildAt(i).findViewById(R.id.grid_item_image);
			// Each tile's image must be the drawable named by its letter in lower case, so C looks
			// up c.
			int expected = activity.getResources().getIdentifier(label(i).toLowerCase(), "drawable", activity.getPackageName());
			assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals("", name.getText().toString());
	}

	@Test
	@Config(qualifiers = "tr")
	public void letterTilesShowUnderATurkishLocale() {
		open(8);

		assertEquals("AAGINU", tileLetters());
	}

	@Test
	public void rightLetterIsSpokenHiddenAndAdded() {
		open(2);
		TextToSpeech tts = speechReady();

		View tile = tap('C');

		assertEquals("C", shadowOf(tts).getLastSpokenText());
		assertEquals(View.GONE, tile.getVisibility());
		assertEquals("C", name.getText().toString());
	}

	@Test
	public void wrongLetterPlaysWrongSoundBouncesAndToasts() {
		open(2);
		final List<DataSource> played = new ArrayList<DataSource>();
		// Records every source a MediaPlayer is given and returns empty media info so the player
		// accepts it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// C is right as the first letter of CAT; T is then wrong because A comes next, so the name
		// stays C.
		tap('C');

		View tile = tap('T');

		Uri wrong = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.wrong);
		assertEquals(Arrays.asList(DataSource.toDataSource(activity, wrong)), played);
		assertNotNull(tile.getAnimation());
		assertEquals("Oops!! you chosed wrong letter", ShadowToast.getTextOfLatestToast());
		assertEquals("C", name.getText().toString());
	}

	@Test
	public void finishedWordsMoveOnWrapAfterTheLastAndShowAdsOnMultiplesOfFour() {
		// Index 25 is the last of the 26 words, so finishing ZEBRA wraps to index 0, ANT; reaching
		// index 0, a multiple of four, shows one ad, while moving on to 1, BEAR, shows none.
		open(25);
		TextToSpeech tts = speechReady();

		for (char letter : "ZEBRA".toCharArray()) {
			tap(letter);
		}
		// Lets anything the last tap queued on the main thread run before the next word is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("ZEBRA", shadowOf(tts).getLastSpokenText());
		assertEquals("Excellent, You Done It !", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ant, hintResource());
		assertEquals("ANT", tileLetters());
		assertEquals(1, adsShown());

		for (char letter : "ANT".toCharArray()) {
			tap(letter);
		}

		assertEquals(R.drawable.bear, hintResource());
		assertEquals(1, adsShown());
	}

	@Test
	public void speakerAndButtonRepeatTheWordWithoutChangingIt() {
		open(2);
		TextToSpeech tts = speechReady();

		activity.findViewById(R.id.speakout).performClick();
		activity.findViewById(R.id.nxtbtn).performClick();

		// Each click speaks the current word once, and neither changes the hint.
		assertEquals(Arrays.asList("CAT", "CAT"), shadowOf(tts).getSpokenTextList());
		assertEquals(R.drawable.cat, hintResource());
	}

	@Test
	public void speechWaitsForPassedCheckAndReadyEngine() {
		open(2);
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		TextToSpeech tts = answerSpeechCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);

		activity.findViewById(R.id.speakout).performClick();
		// A passed check has created the engine, but without init no text is spoken.
		assertNull(shadowOf(tts).getLastSpokenText());

		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		activity.findViewById(R.id.speakout).performClick();
		assertEquals("CAT", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void failedSpeechCheckAsksToInstallVoiceData() {
		open(2);

		assertNull(answerSpeechCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL));

		assertEquals("Please Install Text to Speech(tts) From Market", ShadowToast.getTextOfLatestToast());
		// A failed check creates no engine and sends the user to install voice data instead.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void backTellsTheAdsFinishesAndReleasesSpeech() {
		open(2);
		TextToSpeech tts = speechReady();

		activity.onBackPressed();

		// The first ad log line is onBackPressed, so opening at index 2 showed no ad.
		assertEquals("onBackPressed", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(tts).isStopped());
		assertTrue(shadowOf(tts).isShutdown());
	}

	@Test
	public void destroyWithoutBackReleasesSpeech() {
		open(2);
		TextToSpeech tts = speechReady();

		controller.pause().stop().destroy();

		assertTrue(shadowOf(tts).isShutdown());
	}
}
