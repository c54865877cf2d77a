/*
 * Single-method listener that receives a selected category id and a channel id.
 */
package hana.radiolibrary.team.interfaces;

public interface OnChannelListenner {
    void onChannelClick(int selectedCatagoryId, int channelId);
}
