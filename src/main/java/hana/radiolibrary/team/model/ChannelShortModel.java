/*
 * Pairs a channel's logo and name with its list of ProgramShortModel entries. It is the element
 * type of ProgramExModel's channel list. Values are fixed at construction.
 */
package hana.radiolibrary.team.model;

import java.util.List;

public class ChannelShortModel {
    private String logo;
    private String name;
    private List<ProgramShortModel> programs;

    public ChannelShortModel(String logo, String name, List<ProgramShortModel> programs) {
        this.logo = logo;
        this.name = name;
        this.programs = programs;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<ProgramShortModel> getPrograms() {
        return programs;
    }
}
