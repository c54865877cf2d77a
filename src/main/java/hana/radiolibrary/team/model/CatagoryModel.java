package hana.radiolibrary.team.model;

import java.util.List;

/**
 * The channel list is optional, so getChannels may return null.
 */
public class CatagoryModel {
    private int id;
    private String name;
    private List<ChannelModel> channels;

    public CatagoryModel(int id, String name, List<ChannelModel> channels) {
        this.id = id;
        this.name = name;
        this.channels = channels;
    }

    /**
     * Leaves channels null, so callers of getChannels must check for null.
     */
    public CatagoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChannelModel> getChannels() {
        return channels;
    }
}
