/*
 * Records a launch flag in private preferences and at once hands off to DashBoardActivity,
 * finishing itself so Back does not return here.
 */
package com.dorsano.game.kids.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences sharedPref = SplashActivity.this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = sharedPref.edit();
		prefEditor.putInt("isLauncedTime", 1);
		// commit writes synchronously, so the value is stored before the next screen starts.
		prefEditor.commit();

		Intent mainIntent = new Intent(SplashActivity.this, DashBoardActivity.class);
		SplashActivity.this.startActivity(mainIntent);
		SplashActivity.this.finish();

	}

}
