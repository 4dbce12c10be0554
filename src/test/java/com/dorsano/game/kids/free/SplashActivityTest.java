/*
 * Launches SplashActivity, checks the launch flag it stores and the dashboard it starts, then
 * builds that dashboard from the same intent.
 */
package com.dorsano.game.kids.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, through SplashActivity, and follows it to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchStoresFlagOpensDashboardAndFinishes() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The default 0 tells an unwritten key from the stored 1.
		assertEquals(1, splash.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("isLauncedTime", 0));
		assertTrue(splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(DashBoardActivity.class.getName(), started.getComponent().getClassName());

		DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, started).setup().get();
		// 26 rows means the whole spellings_animals array reached the list, and index 25 in the
		// details tests is its last word.
		assertEquals(26, ((ListView) dashboard.findViewById(R.id.lv_words)).getAdapter().getCount());
	}
}
