/*
 * Supplies one grid cell per character of a letter array; each cell shows the letter as text and a
 * drawable whose resource name is that letter in lower case. Cell position equals array index,
 * which callers use to map a tapped cell back to its letter.
 */
package com.dorsano.game.kids.free.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsano.game.kids.free.R;

import java.util.Locale;

public class SpellingGridAdapter extends BaseAdapter {
	private Context context;
	private char[] alphabetsList;

	public SpellingGridAdapter(Context context, char[] alphabetsList) {
		this.context = context;
		this.alphabetsList = alphabetsList;
	}

	@Override
	public int getCount() {
		return alphabetsList.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = new ViewHolder();
		// A cell is inflated only when the grid passes no recycled view; the holder with its two
		// looked-up views is kept in the tag so recycled views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder.textView = convertView
					.findViewById(R.id.grid_item_label);
			holder.imageView = convertView
					.findViewById(R.id.grid_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText("" + alphabetsList[position]);

		// The drawable is found by name at run time, e.g. letter 'C' looks up drawable "c" in this
		// package.
		int resId = context.getResources().getIdentifier(("" + alphabetsList[position]).toLowerCase(Locale.ROOT), "drawable", context.getPackageName());

		Drawable alternateImageDrawable = context.getResources()
				.getDrawable(resId);

		if (holder.imageView != null) {
			holder.imageView.setImageDrawable(alternateImageDrawable);

		}

		return convertView;
	}

	class ViewHolder {

		TextView textView;
		ImageView imageView;

	}

}
