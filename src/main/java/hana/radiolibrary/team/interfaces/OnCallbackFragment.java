/*
 * Contract for a host that provides a visibility switch, channel lookup by integer id, category
 * selection by id, and the favorite channel list.
 */
package hana.radiolibrary.team.interfaces;

import hana.radiolibrary.team.model.ChannelClientModel;
import hana.radiolibrary.team.model.ChannelModel;

import java.util.List;

public interface OnCallbackFragment {
    void setVisibleAdmobFrg(boolean visible);

    ChannelModel getChannel(int id);

    void setSelectedChannelCatagory(int id);

    List<ChannelClientModel> getFavoriteChannels();
}
