/*
 * Carries one program's detail: image URLs, a list of ChannelShortModel groups, and a description.
 * DetailProgramAsynEx uses at most the first two URLs and treats the description as HTML.
 */
package hana.radiolibrary.team.model;

import java.util.List;

public class ProgramExModel {
   private List<String> imageUrls;
   private List<ChannelShortModel> channelShorts;
   private String description;

    public ProgramExModel(List<String> imageUrls, List<ChannelShortModel> channelShorts, String description) {
        this.imageUrls = imageUrls;
        this.channelShorts = channelShorts;
        this.description = description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<ChannelShortModel> getChannelShorts() {
        return channelShorts;
    }

    public String getDescription() {
        return description;
    }
}
