/*
 * Shows the user's favorite channels in a ListView with pull-to-refresh. The rows come from
 * another fragment: loadFavorites asks the first fragment in the activity's fragment manager, when
 * it implements OnCallbackFragment, for getFavoriteChannels and wraps the result in a
 * ChannelAdapter. A null adapter marks the list as not loaded, so each reload path (visibility
 * change, swipe refresh, a result from RadioDetailActivity) clears and nulls the adapter before
 * calling loadFavorites. Tapping a channel opens RadioDetailActivity for it and waits for its
 * result.
 */
package hana.radiolibrary.team;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.interfaces.OnCallbackFragment;
import hana.radiolibrary.team.interfaces.OnChannelListenner;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.List;

/**
 * The Class FavoriteFragment.
 */
public class FavoriteFragment extends FragmentBase implements OnChannelListenner, OnCallbackFragment {
    /**
     * The intent schedule code.
     */
    private final int INTENT_SCHEDULE_CODE = 991;
    /**
     * The list view goi.
     */
    public ListView lvGoi;
    /**
     * The progress bar waiting.
     */
    public ProgressBar pbWaiting;
    /**
     * The adapter.
     */
    public ChannelAdapter adapter;
    /**
     * The tv no favorite.
     */
    private TextView tvNoFavorite;

    /**
     * The callback fragment.
     */
    private OnCallbackFragment onCallbackFragment;

    /**
     * The is reload favorite.
     */
    private boolean isReloadFavorite = false;
    /**
     * The database executor.
     */
    public DatabaseExecutor databaseExecutor;

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Ads and controls are set up on the freshly inflated view, because getView still returns
        // null inside onCreateView.
        View layoutView = inflater.inflate(R.layout.channel_fragment, container, false);
        initializeAdmob(layoutView);
        initializeControls(layoutView);
        // Only the fragment at index 0 can be the data source; if it does not implement
        // OnCallbackFragment, onCallbackFragment stays unset and loadFavorites does nothing.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        if (fragments.size() > 0 && fragments.get(0) instanceof OnCallbackFragment) {
            onCallbackFragment = (OnCallbackFragment) fragments.get(0);
        }
        databaseExecutor = new DatabaseExecutor(getContext());

        // activeItemIndex, inherited from FragmentBase, names the page to load at once. It is
        // reset to -1 so the immediate load happens only once. Example: with FRAGMENT_ID 2 and
        // activeItemIndex 2, the favorites load now and activeItemIndex becomes -1.
        int frgId = this.getArguments().getInt("FRAGMENT_ID");
        if (frgId == activeItemIndex) {
            activeItemIndex = -1;
            loadFavorites();
        }

        return layoutView;
    }

    /**
     * The pager can call this before onCreateView, hence the getContext check. A visible page with
     * no adapter loads the list. Otherwise a pending isReloadFavorite forces a full reload,
     * whether the page is visible or not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser && adapter == null && getContext() != null) {
                loadFavorites();
            } else if (isReloadFavorite) {
                if (adapter != null) {
                    adapter.clearData();
                }
                adapter = null;
                loadFavorites();
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * Initialize controls.
     */
    private void initializeControls(View layoutView) {
        pbWaiting = (ProgressBar) layoutView.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);

        lvGoi = (ListView) layoutView.findViewById(R.id.listview_goi);
        tvNoFavorite = (TextView) layoutView.findViewById(R.id.textview_like_schannel_sign);

        // swipeContainer is inherited, not declared in this class.
        swipeContainer = (SwipeRefreshLayout) layoutView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the adapter and reloads in the same call, so the spinner can be
                // stopped straight after.
                if (adapter != null) {
                    adapter.clearData();
                }
                adapter = null;
                loadFavorites();
                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();

        // Starts with no adapter, so the first loadFavorites call builds one.
        adapter = null;
    }

    /**
     * Load favorites.
     */
    protected synchronized void loadFavorites() {
        // Synchronized, so two overlapping callers cannot both build an adapter. A non-null
        // adapter means the list is already loaded, and the call then does nothing. An empty list
        // shows the no-favorite text, rendered as HTML from the string resource, and leaves the
        // adapter null so the next call tries again.
        if (adapter == null && onCallbackFragment != null) {
            List<ChannelClientModel> channelClientModels = onCallbackFragment.getFavoriteChannels();
            if (channelClientModels.size() > 0) {
                adapter = new ChannelAdapter(getContext(), this, channelClientModels);
                lvGoi.setAdapter(adapter);
                tvNoFavorite.setVisibility(View.GONE);
            } else {
                tvNoFavorite.setVisibility(View.VISIBLE);
                tvNoFavorite.setText(Html.fromHtml(getResources().getString(R.string.no_favorite_channel)));
            }
            // The reload flag is cleared whether or not any favorites were found.
            isReloadFavorite = false;
        }
    }

    /**
     * Forwards the ad visibility request to setVisibleAdmob in FragmentBase.
     */
    @Override
    public void setVisibleAdmobFrg(boolean visible) {
        setVisibleAdmob(visible);
    }

    /*
     * (non-Javadoc)
     * @see hana.radiolibrary.team.interfaces.OnChannelListenner#onChannelClick(int, int)
     */
    @Override
    public void onChannelClick(int itemPosition, int channelId) {
        try {
            // Each adapter row is a ChannelClientModel holding several channels. Every channel
            // whose id matches starts RadioDetailActivity, so two channels with the same id in one
            // row would start it twice.
            ChannelClientModel channelClientModel = (ChannelClientModel) adapter.getItem(itemPosition);
            for (ChannelModel model : channelClientModel.getChannels()) {
                if (model.getId() == channelId) {
                    Intent i = new Intent(getContext(), RadioDetailActivity.class);
                    i.putExtra("CHANNEL_ID_INTENT", model);
                    // Started for a result with INTENT_SCHEDULE_CODE so onActivityResult can
                    // recognise this return.
                    startActivityForResult(i, INTENT_SCHEDULE_CODE);
                }
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * (non-Javadoc)
     * android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a returned ACTIVE_PROGRAM_TIME other than the default -1 reloads the list.
            // Example: a returned 0 reloads, while a missing extra reads as -1 and leaves the list
            // as it is. A null data intent throws, and the exception is printed.
            if (requestCode == INTENT_SCHEDULE_CODE) {
                int selectedProgramTime = -1;
                selectedProgramTime = data.getIntExtra("ACTIVE_PROGRAM_TIME", -1);
                if (selectedProgramTime != -1) {
                    //reload favorite list on pager slide.
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    adapter = null;
                    loadFavorites();
                }
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    /**
     * This fragment's own getFavoriteChannels and getChannel return null; its rows come from the
     * fragment found in onCreateView.
     */
    @Override
    public List<ChannelClientModel> getFavoriteChannels() {
        return null;
    }

    @Override
    public ChannelModel getChannel(int channelId) {
        return null;
    }

    /**
     * Scans the adapter rows for the first model with the given category id and scrolls the list
     * to that row. With no adapter yet, the access throws and the exception is only printed.
     */
    @Override
    public void setSelectedChannelCatagory(int id) {
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                ChannelClientModel model = (ChannelClientModel) adapter.getItem(i);
                if (model.getId() == id) {
                    lvGoi.setSelection(i);
                    break;
                }
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

}
