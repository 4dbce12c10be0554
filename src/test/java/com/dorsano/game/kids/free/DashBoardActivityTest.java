/*
 * Builds the dashboard under Robolectric, checks that the list shows the animal words in array
 * order, then taps a row and inspects the intent it queued.
 */
package com.dorsano.game.kids.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	@Test
	public void showsTheWordsAndPickingOneOpensItsSpellingScreen() {
		// setup() runs create, start and resume, so the adapter is already set when the list is
		// read.
		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
		ListView list = dashboard.findViewById(R.id.lv_words);
		String[] words = dashboard.getResources().getStringArray(R.array.spellings_animals);
		ListAdapter adapter = list.getAdapter();
		String[] shown = new String[adapter.getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) adapter.getItem(i);
		}
		assertArrayEquals(words, shown);

		// The view may be null because the listener reads only the position; the default -1 on the
		// extra makes a missing extra fail the check.
		list.performItemClick(null, 7, 7);

		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("position", -1));
	}
}
