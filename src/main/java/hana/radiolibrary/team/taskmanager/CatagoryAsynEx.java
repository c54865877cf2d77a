/*
 * Loads one page of categories and turns them into ChannelAdapter rows: a separator for each
 * category, followed by its channel rows. The data comes from JsonManager when the network is up
 * and from the local database otherwise. Each category is also written back to the database, and
 * the shared favourite list in CommonEx is replaced. The task reads and writes the fragment's
 * page, adapter and progress views directly, and its finally block resets them on every path.
 */
package hana.radiolibrary.team.taskmanager;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;

import com.platform.base.AsynNetworkBase;
import com.platform.utility.Utility;

import hana.radiolibrary.team.ChannelFragment;
import hana.radiolibrary.team.adapter.ChannelAdapter;
import hana.radiolibrary.team.configuration.CommonEx;
import hana.radiolibrary.team.manager.JsonManager;
import hana.radiolibrary.team.model.CatagoryModel;
import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the categories and groups their channels into rows
 * (two per row in portrait, three in landscape).
 */
class CatagoryAsynEx extends AsyncTask<Void, Integer, List<CatagoryModel>> {
    private ChannelFragment context;
    private AsynNetworkBase networkBase;

    public CatagoryAsynEx(ChannelFragment context, AsynNetworkBase networkBase) {
        this.context = context;
        this.networkBase = networkBase;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The full spinner shows only while nothing is listed yet. Later pages show the footer
        // under the existing rows instead.
        if (context.adapter == null || context.adapter.getCount() == 0) {
            context.pbWaiting.setVisibility(View.VISIBLE);
            context.loadMoreFooter.setVisibility(View.INVISIBLE);
        } else {
            context.pbWaiting.setVisibility(View.INVISIBLE);
            context.loadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<CatagoryModel> doInBackground(Void... params) {
        return networkBase.isAvailableNetwork()
                ? JsonManager.getInstance().getCatagory(context.page)
                : context.databaseExecutor.getCatagory();
    }

    @Override
    protected void onPostExecute(List<CatagoryModel> catagories) {
        super.onPostExecute(catagories);
        try {
            // When offline with nothing stored, it shows the base's message box and stops. The
            // finally block still clears the loading state.
            if (!networkBase.isAvailableNetwork() && catagories.size() == 0) {
                networkBase.showMessagebox();
                return;
            }

            // An empty result sets page to Integer.MAX_VALUE. The steps below still run, so the
            // adapter receives a list with no rows.
            if (catagories.size() == 0) {
                context.page = Integer.MAX_VALUE;
            }

            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            List<ChannelClientModel> channels = new ArrayList<>();
            List<ChannelClientModel> favoriteChannels = new ArrayList<>();
            for (CatagoryModel catagory : catagories) {
                channels.add(new ChannelClientModel(ChannelAdapter.TYPE_SEPARATOR, catagory.getName(), catagory.getId()));
                List<String> channlNameSqlite = new ArrayList<>();
                List<String> iconSqlite = new ArrayList<>();
                List<Integer> idSqlite = new ArrayList<>();
                List<ChannelModel> favoritechannelModels = new ArrayList<>();
                // The inner ++i moves the loop counter, so each channel lands in exactly one row.
                // Example with 5 channels in portrait: i visits 0, 2 and 4, giving rows [0,1],
                // [2,3] and [4]. In landscape i visits 0 and 3, giving [0,1,2] and [3,4].
                int count = catagory.getChannels().size();
                for (int i = 0; i < count; i++) {
                    List<ChannelModel> channelModels = new ArrayList<>();
                    channelModels.add(catagory.getChannels().get(i));
                    addToSqlite(idSqlite, channlNameSqlite, iconSqlite, catagory.getChannels().get(i));

                    if (i < count - 1) {
                        channelModels.add(catagory.getChannels().get(++i));
                        addToSqlite(idSqlite, channlNameSqlite, iconSqlite, catagory.getChannels().get(i));

                        if (!isPortrait && i < count - 1) {
                            channelModels.add(catagory.getChannels().get(++i));
                            addToSqlite(idSqlite, channlNameSqlite, iconSqlite, catagory.getChannels().get(i));
                        }

                    }
                    channels.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, channelModels));
                }
                // Ids, names and icons are joined with "##" in the same order, so the nth entry of
                // each string belongs to the same channel.
                context.databaseExecutor.addCatagory(catagory.getId(), catagory.getName(), Utility.join("##", idSqlite),
                        Utility.join("##", channlNameSqlite), Utility.join("##", iconSqlite));

                if (favoritechannelModels.size() > 0) {
                    favoriteChannels.add(new ChannelClientModel(ChannelAdapter.TYPE_ITEM, Utility.deepCopy(favoritechannelModels)));
                }
            }
            CommonEx.getINSTANCE().setFavoriteChannel(favoriteChannels);

            // The first completed load creates the adapter and attaches it to lvGoi. Later loads
            // hand their rows to update.
            if (context.adapter == null) {
                context.adapter = new ChannelAdapter(context.getContext(), context, channels);
                context.lvGoi.setAdapter(context.adapter);
            } else {
                context.adapter.update(channels);
            }
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        } finally {
            context.endlessScrollListener.setLoading(false);
            context.pbWaiting.setVisibility(View.GONE);
            context.loadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Appends name, icon and id at matching positions in the three lists. Only name and icon go
     * through appendSpaceIfEmpty.
     */
    private void addToSqlite(List<Integer> idSqlite, List<String> channlNameSqlite, List<String> iconSqlite, ChannelModel channelModel) {
        channlNameSqlite.add(Utility.appendSpaceIfEmpty(channelModel.getName()));
        iconSqlite.add(Utility.appendSpaceIfEmpty(channelModel.getIcon()));
        idSqlite.add(channelModel.getId());
    }
}
