/*
 * Fills the list lv_words from the string array spellings_animals through an ArrayAdapter and,
 * when a row is tapped, starts DetailsActivity with the row's index as the int extra "position".
 */
package com.dorsano.game.kids.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the words of spellings_animals; picking one opens its spelling screen.
 */
public class DashBoardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_layout);

		ListView wordsList = findViewById(R.id.lv_words);
		wordsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.spellings_animals)));

		wordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent detailsIntent = new Intent(DashBoardActivity.this, DetailsActivity.class);
				// The adapter keeps the array's order, so the row index is also the word's index
				// in the array; DetailsActivity must read this same key.
				detailsIntent.putExtra("position", position);
				startActivity(detailsIntent);
			}
		});
	}

}
