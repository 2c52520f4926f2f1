/*
 * Alert content: title, text, an optional ImageDto, a website and a label. Each is nullable, since
 * no field has an initialiser.
 */
package com.evlalin.steden.api.dto.schema;

public class AlertDto {

    private String title;
    private String text;
    private ImageDto image;
    private String website;
    private String label;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ImageDto getImage() {
        return image;
    }

    public String getWebsite() {
        return website;
    }

    public String getLabel() {
        return label;
    }
}
