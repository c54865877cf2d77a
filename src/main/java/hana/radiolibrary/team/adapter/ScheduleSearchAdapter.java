/*
 * Shows search results for a SearchActivity as a list mixing item rows and header rows, chosen by
 * each model's type id. getView inflates one of two layouts per type and caches its views in a
 * holder kept in the row's tag. Item rows show an icon, name and location, each hidden when empty.
 * update appends a further batch of results, skipping any header whose name matches the header
 * before it, ignoring case. The activity also serves as the OnScheduleCallback.
 */
package hana.radiolibrary.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;

import hana.radiolibrary.team.R;
import hana.radiolibrary.team.SearchActivity;
import hana.radiolibrary.team.configuration.UtilityEx;
import hana.radiolibrary.team.model.ScheduleSearchModel;
import hana.radiolibrary.team.newquickaction.OnScheduleCallback;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSearchAdapter extends BaseAdapter {

	// ===========================================================
	// Constants
	// ===========================================================

		public static final int TYPE_ITEM = 0;
		/**
		 * A model's getTypeId must be one of these two values, as getView picks its layout from
		 * it.
		 */
		public static final int TYPE_SEPARATOR = 1;
		/**
		 * Two view types let the list recycle item rows and header rows apart, so getView never
		 * gets a recycled view of the other layout.
		 */
		private static final int TYPE_MAX_COUNT = 2;

	// ===========================================================
	// Fields
	// ===========================================================

	private OnScheduleCallback onScheduleCallback;
	protected Context context;
	protected List<ScheduleSearchModel> results;
	/**
	 * Pixel size passed to image loading; protected so subclasses can replace it after this
	 * constructor runs.
	 */
	protected int width;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ScheduleSearchAdapter(SearchActivity activity,
			List<ScheduleSearchModel> results) {
		this.results = results;
		context = activity;
		onScheduleCallback = activity;
		// The resolution factor times 80 is taken as dp and turned into pixels; a factor of 1.5
		// gives 120 dp.
		width = (int) (UtilityEx.getResolutionPhoneArea(context) * 80);
		width = Utility.dpToPx(context, width);
	}

	/**
	 * Leaves every field null; getCount and getView fail until results and context are set.
	 */
	public ScheduleSearchAdapter() {

	}

	// ===========================================================
	// Methods/Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the end this gives null instead of throwing; a negative position still throws.
		return position < results.size() ? results.get(position)
				: null;
	}
	 @Override
     public int getItemViewType(int position) {
         return results.get(position).getTypeId();
     }

	 @Override
     public int getViewTypeCount() {
         return TYPE_MAX_COUNT;
     }

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow a model when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContentViewHolder viewHolder = null;
		final int type = getItemViewType(position);
		// The holder is built only when a view is inflated; a recycled view brings its holder back
		// through its tag.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			switch (type) {
			case TYPE_ITEM:
				viewHolder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.radio_search_item, null);
				viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_schedule_type);
				viewHolder.tvLocationFm =(TextView) convertView.findViewById(R.id.textView_schedule_program);
				
				break;
				case TYPE_SEPARATOR:
                viewHolder = new ContentViewHolder();
				convertView = inflater.inflate(R.layout.search_schedule_header, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_channel_header);

                break;
			default:
				break;
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContentViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind, not just on inflate, because a recycled row may still
		// show the previous entry's state.
		final ScheduleSearchModel result = results.get(position);
		switch (type) {
		case TYPE_ITEM:

			if (Utility.isNotNullOrEmpty(result.getIcon())) {
				Utility.loadImage(context, viewHolder.ivThumbnail,
						result.getIcon(), width);
				viewHolder.ivThumbnail.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivThumbnail.setVisibility(View.GONE);
			}

			if (!Utility.isNotNullOrEmpty(result.getName())) {
				viewHolder.tvName.setVisibility(View.GONE);
			} else {
				viewHolder.tvName.setText(result
						.getName());
				viewHolder.tvName.setVisibility(View.VISIBLE);
			}

			if (!Utility.isNotNullOrEmpty(result.getLocationFM())) {
				viewHolder.tvLocationFm.setVisibility(View.GONE);
			} else {
				viewHolder.tvLocationFm.setText(result
						.getLocationFM());
				viewHolder.tvLocationFm.setVisibility(View.VISIBLE);
			}
			break;
        case TYPE_SEPARATOR:
        	// Header rows set only the name, without the empty check used for item rows.
        	viewHolder.tvName.setText(result.getName());
            break;
		default:
			break;
		}
		return convertView;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public ArrayList<ScheduleSearchModel> getResults() {
		// Returns a new list, so changing it leaves the adapter's list alone; the models in it are
		// the same objects.
		return new ArrayList<ScheduleSearchModel>(results);
	}

	public void clearData() {
		// The adapter holds the caller's list itself, so this empties that list too.
		results.clear();
		notifyDataSetChanged();
	}

	public void update(List<ScheduleSearchModel> newModels) {
		if (newModels != null && newModels.size() != 0) {
			// last header already shown, so a repeated header is not added twice
			String header=null;
			// Walks back from the end to find the last header already listed; header stays null if
			// there is none.
			for (int i = results.size() - 1; i >= 0; i--) {
	            if (results.get(i).getTypeId() == TYPE_SEPARATOR)
	            {
	            	header=results.get(i).getName();
	    	        break;
	            }
	    	 }
			for (ScheduleSearchModel model : newModels) {
				// With header null, equalsIgnoreCase gives false, so the first header is kept.
				// Example: results end with header "A"; new input header "a", item1, header "B",
				// item2 adds item1, "B" and item2, dropping "a".
				if (model.getTypeId() == TYPE_SEPARATOR
						&& !model.getName().equalsIgnoreCase(header)) {
					results.add(model);
					header = model.getName();
				}else if (model.getTypeId() == TYPE_SEPARATOR
						&& model.getName().equalsIgnoreCase(header)){
					
				}
				else
					
					results.add(model);
			}
			notifyDataSetChanged();
		} else {
			// Null or empty input changes nothing and skips notifyDataSetChanged.
			Log.i("INFO", "Input List<ProductModel> is NULL or empty");
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	protected class ContentViewHolder {
		/**
		 * Separator rows fill only tvName; the other two stay null for them.
		 */
		public RecyclingImageView ivThumbnail;
		public TextView tvName;
		public TextView tvLocationFm;
	}

}
