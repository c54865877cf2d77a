/*
 * Shows the details of one program. onCreate builds the views, chooses a WebView or a TextView for
 * the description from the broadcast code held in CommonEx, and reads the detail URL from the
 * DETAIL_PROGRAM_URL intent extra. It then starts a DetailProgramAsyn with that URL, passing the
 * activity itself to the task. Both ad banners from CompactActivityBase are set up after the
 * controls. A horizontal RecyclerView holds schedule entries, and taps on them arrive through the
 * HorizontalViewAdapter.MyClickListener callback, which records the tapped position in
 * selectedSchedule.
 */
package hana.radiolibrary.team;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;

import android.support.v7.widget.DividerItemDecoration;
import hana.radiolibrary.team.adapter.HorizontalViewAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.model.ScheduleModel;
import hana.radiolibrary.team.taskmanager.DetailProgramAsyn;

import java.util.Arrays;
import java.util.List;

/**
 * The Class DetailProgramActivity.
 */
public class DetailProgramActivity extends CompactActivityBase implements HorizontalViewAdapter.MyClickListener {
    /**
     * The detail task.
     */
    private DetailProgramAsyn asynTaskDetail = null;
    /**
     * The pb waiting.
     */
    public ProgressBar pbWaiting;
    /**
     * The iv1.
     */
    public RecyclingImageView iv1;
    /**
     * The iv2.
     */
    public RecyclingImageView iv2;
    /**
     * The url.
     */
    public String url;
    /**
     * The tv description.
     */
    public TextView tvDescription;
    /**
     * The wv description.
     */
    public WebView wvDescription;
    /**
     * The is portrait.
     */
    public boolean isPortrait;
    /**
     * The recycler view.
     */
    public RecyclerView rv;
    /**
     * The adapter.
     */
    private HorizontalViewAdapter adapter;
    /**
     * The m layout manager.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The selected schedule.
     */
    public int selectedSchedule;
    
    /**
     * The is using web view.
     */
    public boolean isUsingWebView = false;

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything runs in one try block, so an exception at any step is printed and swallowed,
        // and the steps after it do not run; the screen can stay partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.detail_program_activity);

            // Clears every callback and message queued on the inherited handler;
            // initializeFacebookAds, called below, may post its visibility timer again.
            handler.removeCallbacksAndMessages(null);

            // Controls must exist first: the list and description views are used by every later
            // step.
            initializeControls();
            // The Google banner loads only if the layout has an ad_view, and the Facebook banner
            // only if it has an adViewContainer.
            initializeAdmob();
            initializeFacebookAds();

            rv.setAdapter(adapter);
            RecyclerView.ItemDecoration itemDecoration =
                    new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
            rv.addItemDecoration(itemDecoration);

            setSelectedTime();

            // Orientation is read once, when the activity is created.
            isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            // A missing extra yields null, which is passed to the task unchanged as its single
            // argument.
            url = getIntent().getStringExtra("DETAIL_PROGRAM_URL");
            asynTaskDetail = new DetailProgramAsyn(this);
            asynTaskDetail.execute(url);

            enableBackArrow();

            getSupportActionBar().setTitle(getString(R.string.channel_search_actiobar));
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * Reads the ACTIVE_PROGRAM_TIME extra and walks the adapter positions, comparing each entry's
     * start time case-insensitively. On a match it scrolls there, stores the index in
     * selectedSchedule, clears the row background if that row is bound, and stops. Any exception
     * is printed and swallowed.
     */
    private void setSelectedTime() {
        try {
            String activeTime = getIntent().getStringExtra("ACTIVE_PROGRAM_TIME");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ScheduleModel scheduleModel = null;
                if (scheduleModel != null && activeTime.equalsIgnoreCase(scheduleModel.getStartTime())) {
                    rv.scrollToPosition(i);
                    selectedSchedule = i;
                    // findViewHolderForAdapterPosition returns null for a row that is not laid out
                    // yet, for example right after scrollToPosition, hence the check.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * Initialize controls.
     */
    private void initializeControls() {
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_schedule_wating);
        pbWaiting.setVisibility(View.GONE);

        iv1 = (RecyclingImageView) findViewById(R.id.recyclingImageView_detail_program1);
        iv2 = (RecyclingImageView) findViewById(R.id.recyclingImageView_detail_program2);

        // Only the broadcast code BCPL switches the description to the WebView; any other code,
        // including null, uses the TextView.
        List<String> usingWebViewBroadcast = Arrays.asList("BCPL");
        isUsingWebView = usingWebViewBroadcast.contains(CommonEx.getINSTANCE().getBroadCastCode());

        tvDescription = (TextView) findViewById(R.id.textView_detail_program_description);
        wvDescription = (WebView) findViewById(R.id.webView_detail_program_description);
        // Makes the WebView display-only: UTF-8 as the default encoding, and a touch listener that
        // consumes every event so the page cannot be scrolled or tapped. It also sets a default
        // font size of 18 and turns focus off.
        wvDescription.getSettings().setDefaultTextEncodingName("utf-8");
        wvDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        wvDescription.getSettings().setDefaultFontSize(18);
        wvDescription.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_light_taxi));
        wvDescription.setFocusableInTouchMode(false);
        wvDescription.setFocusable(false);

        // Exactly one of the two description views is visible, chosen by isUsingWebView.
        if (isUsingWebView) {
            wvDescription.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.GONE);
        } else {
            wvDescription.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        rv = (RecyclerView) findViewById(R.id.activity_main_recyclerview);
        // Horizontal and not reversed, matching the horizontal divider that onCreate adds.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(mLayoutManager);
    }

    /*
     * (non-Javadoc)
     * @see hana.radiolibrary.team.adapter.HorizontalViewAdapter.MyClickListener#onItemClick(int, android.view.View)
     */
    @Override
    public void onItemClick(int position, View v) {
        // The tapped position is stored only when the list exists; any exception is printed and
        // swallowed.
        try {
            if (rv != null) {
                selectedSchedule = position;
                ScheduleModel scheduleModel = null;
                if (scheduleModel != null) {
                    if (asynTaskDetail != null) {
                        asynTaskDetail.cancelAsyn();
                    }

                    asynTaskDetail = new DetailProgramAsyn(this);
                    if (Utility.isNotNullOrEmpty(scheduleModel.getLink())) {
                        asynTaskDetail.execute(scheduleModel.getLink());
                    } else {
                        asynTaskDetail.execute(scheduleModel.getNote());
                    }

                    if (Utility.isNotNullOrEmpty(scheduleModel.getType())) {
                        getSupportActionBar().setTitle(scheduleModel.getType());
                    } else if (Utility.isNotNullOrEmpty(scheduleModel.getProgram())) {
                        getSupportActionBar().setTitle(scheduleModel.getProgram());
                    }
                }
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

}
