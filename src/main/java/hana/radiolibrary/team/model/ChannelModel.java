/*
 * Holds one channel's id, category id, name, icon and FM location, plus a RadioDetailModel that
 * callers attach later through setRadioDetail. The three constructors cover creation with a
 * category, without one, and empty. The class is marked Serializable.
 */
package hana.radiolibrary.team.model;

import java.io.Serializable;

public class ChannelModel implements Serializable {
    private RadioDetailModel radioDetail;

    private int id;
    private int catagoryId;
    private String name;
    private String icon;
    private String locationFM;

    public ChannelModel(int catagoryId, int id, String name, String icon, String locationFM) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.catagoryId = catagoryId;
        this.locationFM = locationFM;
    }

    /**
     * Leaves catagoryId at 0, the int default, because this form takes no category.
     */
    public ChannelModel(int id, String name, String icon, String locationFM) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.locationFM = locationFM;
    }


    /**
     * ScheduleSearchModel's name-only constructor relies on this form. It then sets just the name,
     * so every other field stays null or 0.
     */
    public ChannelModel() {

    }

    public RadioDetailModel getRadioDetail() {
        return radioDetail;
    }

    public void setRadioDetail(RadioDetailModel radioDetail) {
        this.radioDetail = radioDetail;
    }

    public String getLocationFM() {
        return locationFM;
    }

    public void setLocationFM(String locationFM) {
        this.locationFM = locationFM;
    }

    public int getCatagoryId() {
        return catagoryId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
