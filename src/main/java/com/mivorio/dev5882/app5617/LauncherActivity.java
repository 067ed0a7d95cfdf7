package com.mivorio.dev5882.app5617;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.ArrayList;

/**
 * The app's start: lists its screens under their manifest labels and opens the one tapped. The
 * screens name this activity as their parent, so up navigation comes back here.
 */
public final class LauncherActivity extends SherlockListActivity {
	static final Class<?>[] SCREENS = {
		Website208764.class, Website208769.class, Website226877.class, Website271014.class,
		Rss28066.class, Html10151.class, Custompage71346.class
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager packageManager = getPackageManager();
		ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		for (Class<?> screen : SCREENS) {
			try {
				labels.add(packageManager.getActivityInfo(new ComponentName(this, screen), 0).loadLabel(packageManager));
			} catch (PackageManager.NameNotFoundException e) {
				labels.add(screen.getSimpleName());
			}
		}
		setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		startActivity(new Intent(this, SCREENS[position]));
	}
}
