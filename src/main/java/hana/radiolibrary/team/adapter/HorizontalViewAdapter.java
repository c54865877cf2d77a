/*
 * Drives a horizontal RecyclerView of channels on RadioDetailActivity. Each item shows the channel
 * name and icon, and either one is hidden when its value is missing. Icons load at 20% of a screen
 * dimension chosen by orientation. Clicks go to a listener field shared by the whole class, then
 * every item is rebound.
 */
package hana.radiolibrary.team.adapter;

import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.radiolibrary.team.R;
import hana.radiolibrary.team.RadioDetailActivity;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.ArrayList;

public class HorizontalViewAdapter extends
		RecyclerView.Adapter<HorizontalViewAdapter.DataObjectHolder> {
	private ArrayList<ChannelModel> mDataset;
	private RadioDetailActivity context;
	/**
	 * Target icon size in pixels passed to Utility.loadImage, fixed at construction.
	 */
	private int maxWidth;

	// Item click callback with the clicked position
	public static interface MyClickListener {
		public void onItemClick(int position, View v);
	}

	// Holds the name and icon views of one item
	public class DataObjectHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		public TextView tvName;
		public ImageView ivIcon;

		public DataObjectHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView
					.findViewById(R.id.textView_radio_relative_name);
			ivIcon = (ImageView) itemView
					.findViewById(R.id.imageView_radio_relative_icon);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			try {
				// A click is forwarded only while the activity's rv field is set; a missing
				// listener throws, and the error is caught below. notifyDataSetChanged then
				// rebinds every item after the listener runs.
				if (context.rv != null) {
					myClickListener.onItemClick(getAdapterPosition(), v);
					notifyDataSetChanged();
				}
			} catch (Exception ex) {
				Utility.printStackTrace(ex);
			}
		}
	}

	/**
	 * Static, so every adapter instance shares the listener set most recently, and it lives on
	 * with the class.
	 */
	private static MyClickListener myClickListener;

	// Onclick item
	public void setOnItemClickListener(MyClickListener myClickListener) {
		this.myClickListener = myClickListener;
	}

	/**
	 * Get all data and add to constructor
	 * 
	 * @param myDataset
	 *            : Data Channel
	 */
	public HorizontalViewAdapter(RadioDetailActivity context,
			ArrayList<ChannelModel> myDataset) {
		mDataset = myDataset;
		this.context = context;
		boolean landScape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		DensityMetrics densityMetrics = Utility.getResolution(context);
		if (landScape) {
			// In landscape the height metric is used; for example, a portrait width of 1080 gives
			// maxWidth (int)(1080*0.2)=216.
			maxWidth = (int) (densityMetrics.getHeight() * 0.2);
		} else {
			maxWidth = (int) (densityMetrics.getWidth() * 0.2);
		}

	}

	@Override
	public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.radio_relative_item, parent, false);
		DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
		return dataObjectHolder;
	}

	/**
	 * Get position and item and put data
	 * 
	 * @param holder
	 *            RecyclerView.ViewHolder
	 * @param position
	 *            : position of the item
	 */
	@Override
	public void onBindViewHolder(DataObjectHolder holder, int position) {
		// Marks the holder as not recyclable, so the RecyclerView does not put it back into its
		// pool for reuse.
		holder.setIsRecyclable(false);
		if(Utility.isNotNullOrEmpty(mDataset.get(position).getName())) {
			holder.tvName.setText(mDataset.get(position).getName());
			holder.tvName.setVisibility(View.VISIBLE);
		} else {
			holder.tvName.setVisibility(View.GONE);
		}
		// A missing icon uses INVISIBLE rather than GONE, so the icon's space is kept, unlike the
		// name, which collapses.
		if(Utility.isNotNullOrEmpty(mDataset.get(position).getIcon())) {
			Utility.loadImage(context,holder.ivIcon, mDataset.get(position).getIcon(),maxWidth);
			holder.ivIcon.setVisibility(View.VISIBLE);
		} else {
			holder.ivIcon.setVisibility(View.INVISIBLE);
		}
	}

	public ChannelModel getItem(int position) {
		// Returns null for positions past the end instead of throwing.
		return position < mDataset.size() ? mDataset.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return mDataset.size();
	}
}
