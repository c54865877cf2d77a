/*
 * Lists channels in category groups, loaded by a CatagoryAsyn that is given this fragment. Loading
 * starts when the view is created, but only if this fragment's FRAGMENT_ID is the host's selected
 * fragment, or later when it becomes visible with no adapter yet. Pull-to-refresh and the
 * endless-scroll listener also call loadChannels. The endless-scroll listener bumps page, and
 * Integer.MAX_VALUE marks a page value at which no further loads are made. getFavoriteChannels
 * rebuilds a favorites list by matching stored info rows against the channels already in the
 * adapter, so it depends on a loaded adapter.
 */
package hana.radiolibrary.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.models.InfoDbModel;
import com.platform.utility.Utility;

import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.interfaces.OnCallbackFragment;
import hana.radiolibrary.team.interfaces.OnChannelListenner;
import hana.radiolibrary.team.interfaces.OnFragmentCallback;
import hana.radiolibrary.team.manager.DatabaseExecutor;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;
import hana.radiolibrary.team.taskmanager.CatagoryAsyn;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends FragmentBase implements OnChannelListenner, OnCallbackFragment {

    public ListView lvGoi;
    public ProgressBar pbWaiting;
    /**
     * Starts at 1 and is reset to 1 on view creation and refresh; the value Integer.MAX_VALUE
     * means no more items, and loadMore then does nothing.
     */
    public int page = 1;
    public View loadMoreFooter;
    public ChannelAdapter adapter;
    public DatabaseExecutor databaseExecutor;

    private boolean isPortrait;

    /**
     * Increments page before loading and restores it if loadChannels throws, so a failed request
     * does not skip a page.
     */
    public OnScrollListenerAbstract endlessScrollListener = new OnScrollListenerAbstract() {
        @Override
        public void loadMore() {
            try {
                if (page == Integer.MAX_VALUE) {
                    Log.i("INFO", "Previous load more already empty items");
                } else {
                    page = page + 1;
                    loadChannels();
                }
            } catch (Exception ex) {
                page = page - 1;
                Utility.printStackTrace(ex);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_fragment, container, false);
        initializeAdmob(view);
        initializeControls(view);
        // Added after initializeControls, so the load-more footer sits above this blank footer.
        View footerView = inflater.inflate(R.layout.blank_view, null, false);
        lvGoi.addFooterView(footerView);

        // Read only once, when the view is created; it decides whether getFavoriteChannels caps
        // rows at two channels.
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        databaseExecutor = new DatabaseExecutor(getContext());

        if (getActivity() instanceof OnFragmentCallback) {
            // Bundle.getInt yields 0 when the key is absent.
            int frgId = getArguments().getInt("FRAGMENT_ID");
            if (frgId == ((OnFragmentCallback) getActivity()).getSelectedFragment()) {
                loadChannels();
            }
        }

        // page is reset after the possible first load has started.
        page = 1;
        lvGoi.setOnScrollListener(endlessScrollListener);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily the first time the fragment becomes visible with no adapter; the context
        // check skips calls made before the fragment is attached.
        if (isVisibleToUser && adapter == null && getContext() != null) {
            loadChannels();
        }
    }

    private void initializeControls(View view) {
        pbWaiting = (ProgressBar) view.findViewById(R.id.progressBar_goi_wating);
        pbWaiting.setVisibility(View.GONE);

        lvGoi = (ListView) view.findViewById(R.id.listview_goi);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if(adapter != null){
                    adapter.clearData();
                }
                adapter = null;
                page = 1;
                loadChannels();

                swipeContainer.setRefreshing(false);
            }
        });
        setColorSwipeRefresh();
        addFooter(lvGoi);
        adapter = null;
    }

    /**
     * The footer is INVISIBLE rather than GONE, so it keeps its space at the end of the list.
     */
    public void addFooter(ListView listView) {
        loadMoreFooter = LayoutInflater.from(getActivity()).inflate(com.utility.androidplatform.R.layout.load_more_footer, null);
        listView.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * No page number is passed; the task gets only this fragment.
     */
    protected synchronized void loadChannels() {
        new CatagoryAsyn(this).execute();
    }

    @Override
    public void onChannelClick(int itemPosition, int channelId) {
        // Each adapter item is a row of several channels; the first channel in that row with a
        // matching id is sent, as the "CHANNEL_ID_INTENT" extra, to RadioDetailActivity.
        ChannelClientModel channelClientModel = (ChannelClientModel) adapter.getItem(itemPosition);
        for (ChannelModel channelModel : channelClientModel.getChannels()) {
            if (channelModel.getId() == channelId) {
                Intent intent = new Intent(getContext(), RadioDetailActivity.class);
                intent.putExtra("CHANNEL_ID_INTENT", channelModel);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public List<ChannelClientModel> getFavoriteChannels() {
        // Walks stored rows in order. Whenever the category string changes, the pending row is
        // flushed, a separator is added if a header is found, and the category is remembered. A
        // channel is added only if it is loaded in the adapter and not already placed. Example in
        // portrait: (cat 3, A), (cat 3, B), (cat 5, C) gives separator 3, [A, B], separator 5,
        // [C]. A category that reappears later gets a second separator, and getInfo must parse as
        // an int.
        List<ChannelClientModel> favoriteChannels = new ArrayList<>();
        List<InfoDbModel> favoriteDb = databaseExecutor.getDbInfo();

        String catagory = "0";
        List<ChannelModel> rowChannels = new ArrayList<>();
        for (InfoDbModel model : favoriteDb) {
            if (!catagory.equals(model.getInfo())) {
                if (rowChannels.size() > 0) {
                    // rowChannels is cleared and reused right after, so the row gets
                    // Utility.deepCopy's result instead of the list itself.
                    favoriteChannels.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(rowChannels)));
                    rowChannels.clear();
                }

                String header = findCategoryHeader(Integer.parseInt(model.getInfo()));
                if (header != null) {
                    favoriteChannels.add(new ChannelClientModel(ChannelAdapter.TYPE_SEPARATOR, header, Integer.parseInt(model.getInfo())));
                }

                catagory = model.getInfo();
            }

            ChannelModel channelModel = findLoadedChannel(model.getInfoId());
            if (channelModel != null
                    && !isExistedChannel(channelModel.getId(), favoriteChannels)
                    && !isExistedInternalChannel(channelModel.getId(), rowChannels)
                    ) {
                rowChannels.add(channelModel);

                // Portrait rows hold at most two channels; in landscape a row grows until the
                // category changes.
                if (isPortrait && rowChannels.size() >= 2) {
                    favoriteChannels.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(rowChannels)));
                    rowChannels.clear();
                }
            }
        }

        // Flushes the final partial row.
        if (rowChannels.size() > 0) {
            favoriteChannels.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(rowChannels)));
        }
        return favoriteChannels;
    }

    @Override
    public ChannelModel getChannel(int channelId) {
        for (ChannelClientModel channelClientModel : adapter.getChannelModels()) {
            // Separator rows have no channel list and are skipped.
            if (channelClientModel.getChannels() == null) continue;

            for (ChannelModel model : channelClientModel.getChannels()) {
                if (model.getId() == channelId) {
                    return model;
                }
            }
        }

        return null;
    }

    @Override
    public void setSelectedChannelCatagory(int catId) {
        // Scrolls to the first adapter row whose getId equals catId.
        for (int i = 0; i < adapter.getCount(); i++) {
            ChannelClientModel channel = (ChannelClientModel) adapter.getItem(i);
            if (channel.getId() == catId) {
                lvGoi.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void setVisibleAdmobFrg(boolean isCheck) {
        setVisibleAdmob(isCheck);
    }

    private boolean isExistedChannel(int id, List<ChannelClientModel> list) {
        for (ChannelClientModel channelClientModel : list) {
            if (channelClientModel.getChannels() == null) continue;

            for (ChannelModel channel : channelClientModel.getChannels()) {
                if (channel.getId() == id) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isExistedInternalChannel(int id, List<ChannelModel> list) {
        for (ChannelModel item : list) {
            if (item.getId() == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the first row whose first channel has this category id and returns the header of the
     * row just before it. This relies on each category's separator sitting directly above its
     * first channel row.
     */
    private String findCategoryHeader(int id) {
        for (int i = 0; i < adapter.getChannelModels().size(); i++) {
            List<ChannelModel> channels = adapter.getChannelModels().get(i).getChannels();
            if (channels != null && channels.size() > 0 && channels.get(0).getCatagoryId() == id) {
                return adapter.getChannelModels().get(i - 1).getHeader();
            }
        }

        return null;
    }

    /**
     * Returns the first loaded channel with this id, skipping separators and empty rows; null
     * means it is not loaded.
     */
    private ChannelModel findLoadedChannel(int id) {
        for (ChannelClientModel model : adapter.getChannelModels()) {
            if (model.getChannels() == null || model.getChannels().size() <= 0) continue;
            for (ChannelModel channelModel : model.getChannels()) {
                if (channelModel.getId() == id) {
                    return channelModel;
                }
            }
        }

        return null;
    }
}
