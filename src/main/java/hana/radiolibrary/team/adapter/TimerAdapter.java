/*
 * Lists timer choices read from two parallel resource arrays: labels for display and minute values
 * returned by getItem. Every row is of type TYPE_ITEM and shows only its label in the timer_item
 * layout. getCount follows the label array, while getItem and getItemText fall back to 0 and an
 * empty string past the end of their own arrays.
 */
package hana.radiolibrary.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hana.radiolibrary.team.R;

public class TimerAdapter extends BaseAdapter {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = 2;
	// ===========================================================
	// Fields
	// ===========================================================
	private Context context;
	private String[] labels;
	/**
	 * Same index as labels: timerMinutes[i] is the value for the row showing labels[i].
	 */
	private int[] timerMinutes;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TimerAdapter(Context context) {
		this.context = context;
		// Both arrays are read once here; the adapter keeps them for its whole life.
		labels = context.getResources()
				.getStringArray(R.array.timer_adapter_text);
		timerMinutes = context.getResources().getIntArray(
				R.array.timer_adapter_value);
	}

	// ===========================================================
	// Methods/Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Example: position 2 returns timerMinutes[2] boxed as an Integer; a position at or past
		// the end returns 0.
		return position < timerMinutes.length ? timerMinutes[position] : 0;
	}
	public String getItemText(int position) {
		// Callers with out-of-range positions get an empty string rather than an exception.
		return position < labels.length ? labels[position]
				: "";
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports TYPE_ITEM, so the separator type counted by getViewTypeCount is never
		// produced.
		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContentViewHolder viewHolder = null;
		final int type = getItemViewType(position);
		if (convertView == null) {
			// The context is cast to Activity here, so the constructor must be given an Activity,
			// not just any Context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			switch (type) {
			case TYPE_ITEM:
				viewHolder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.timer_item, null);
				viewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.textView_schedule_program);
				break;

			default:
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContentViewHolder) convertView.getTag();
		}
		switch (type) {
		case TYPE_ITEM:
			// Reads labels directly, with no bounds fallback; positions come from getCount, which
			// is the label count, so they stay in range.
			viewHolder.tvTime.setText(labels[position]);
			break;
		default:
			break;
		}
		return convertView;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class ContentViewHolder {
		/**
		 * Holds the one text view of a timer row so a recycled view skips findViewById.
		 */
		public TextView tvTime;
	}

}
