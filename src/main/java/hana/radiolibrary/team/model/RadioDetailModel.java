package hana.radiolibrary.team.model;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so a whole instance can be put into an Intent extra
 * or a Bundle.
 */
public class RadioDetailModel implements Serializable {
    private String fullName;
    private String link;
    private String image;
    private String description;

    public RadioDetailModel(String fullName, String link, String image, String description) {
        this.fullName = fullName;
        this.link = link;
        this.image = image;
        this.description = description;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
