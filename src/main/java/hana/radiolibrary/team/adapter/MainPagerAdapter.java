/*
 * Supplies a two-page pager: position 0 is a ChannelFragment and position 1 is a FavoriteFragment.
 * Page titles and the page count both come from the main_pager_title string array. Each fragment
 * gets its position as the FRAGMENT_ID argument.
 */
package hana.radiolibrary.team.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import hana.radiolibrary.team.ChannelFragment;
import hana.radiolibrary.team.FavoriteFragment;
import hana.radiolibrary.team.R;

public class MainPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private String[] title;

	public MainPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		title = this.context.getResources().getStringArray(
				R.array.main_pager_title);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frg = null;
		Bundle bundle = new Bundle(1);
		// Only positions 0 and 1 create a fragment; any other position leaves frg null at
		// setArguments, so the title array must have at most two entries.
		switch (position) {
		case 0:
			frg = new ChannelFragment();
			break;
		case 1:
			frg = new FavoriteFragment();
			break;
		}
		// The fragment can read its own page index from this argument.
		bundle.putInt("FRAGMENT_ID", position);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}

	@Override
	public int getCount() {
		return title.length;
	}

}
