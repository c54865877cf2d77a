package hana.radiolibrary.team.model;

import java.util.List;

/**
 * One row of the channel list: a category header (type, header, id) or a row of channels. Fields
 * of the other kind stay unset.
 */
public class ChannelClientModel {
    private int type;
    private String header;
    private int id;

    private List<ChannelModel> channels;

    /**
     * Type for Header catagory name
     * @param type
     * @param header
     */
    public ChannelClientModel(int type, String header,int id) {
        this.type = type;
        this.header = header;
        this.id = id;
    }

    /**
     * Type for channel list
     * @param type
     * @param channels
     */
    public ChannelClientModel(int type, List<ChannelModel> channels) {
        this.type = type;
        this.channels = channels;
    }

    public int getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public List<ChannelModel> getChannels() {
        return channels;
    }

    public int getId() {
        return id;
    }
}
