/*
 * A ChannelModel tagged with a typeId. The first constructor builds a full channel entry, and the
 * second keeps only a category name.
 */
package hana.radiolibrary.team.model;

public class ScheduleSearchModel extends ChannelModel {
    private int typeId;
    public ScheduleSearchModel(int typeId, int id, String name, String icon, String locationFM) {
        super(id, name, icon, locationFM);
        this.typeId = typeId;
    }

    public ScheduleSearchModel(int typeId, String catagoryName) {
        setName(catagoryName);
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
