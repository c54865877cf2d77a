/*
 * Backs a pager of ScheduleFragment pages, one per day in the list it is given, keeping a fragment
 * list and that day list in step by index. getItem hands each fragment its position and the day's
 * full-day string as arguments. addNextFragment and addPreviousFragment slide the window by one
 * day, adding at one end and dropping from the other, so the count stays the same. getItemId keys
 * pages by the day's time, and getItemPosition reports a fragment no longer in the list as
 * POSITION_NONE.
 */
package hana.radiolibrary.team.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import hana.radiolibrary.team.ScheduleFragment;
import hana.radiolibrary.team.model.DateTimeModel;

import java.util.ArrayList;
import java.util.List;

public class SchedulePagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Holds the caller's list itself, so each slide also adds to and removes from the caller's
	 * list.
	 */
	private List<DateTimeModel> title;

	public SchedulePagerAdapter(Context context, FragmentManager fm,
			List<DateTimeModel> days) {
		super(fm);
		this.context = context;
		title = days;
		// Five pages are built up front; getItem reads fragments and title at the same position,
		// so both lists must cover it.
		this.fragments.add(new ScheduleFragment());
		this.fragments.add(new ScheduleFragment());
		this.fragments.add(new ScheduleFragment());
		this.fragments.add(new ScheduleFragment());
		this.fragments.add(new ScheduleFragment());
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle(2);
		Fragment fragment = fragments.get(position);
		bundle.putInt("FRAGMENT_ID", position);
		bundle.putString("CHANNEL_BUNDER_ID", title.get(position).getFullDay());
		fragment.setArguments(bundle);
		return fragment;
	}
	public void addNextFragment(){
		fragments.add(new ScheduleFragment());
		// Example: a Mon–Fri window appends Sat from Fri's next date, then drops Mon, leaving
		// Tue–Sat.
		title.add(title.get(title.size() -1).getNextDate());
		fragments.remove(0);
		title.remove(0);
	}
	public void addPreviousFragment(){
		fragments.add(0,new ScheduleFragment());
		// Example: a Tue–Sat window gets Mon in front, then loses Sat, leaving Mon–Fri.
		title.add(0,title.get(0).getPreviousDate());
		fragments.remove(fragments.size()-1);
		title.remove(title.size()-1);
	}

	/** Pages are cached under this id, so each day keeps its own page as the window slides. */
	@Override
	public long getItemId(int position) {
		return title.get(position).getDate().getTime();
	}

	/** A page whose day has left the window is dropped; the others move to their new place. */
	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title.get(position).getDateString();
	}

	public String getPageDateTime(int position) {
		return title.get(position).getFullDay();
	}

	@Override
	public int getCount() {
		return title.size();
	}

}
