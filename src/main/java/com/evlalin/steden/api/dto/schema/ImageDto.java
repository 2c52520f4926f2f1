/*
 * An image and its thumbnail, each as a string with separate Integer width and height, plus a
 * title and an id. Sizes are nullable, so unboxing a missing size into an int throws
 * NullPointerException.
 */
package com.evlalin.steden.api.dto.schema;

public class ImageDto {

    private Long id;
    private String title;
    private String image;
    private Integer imageHeight;
    private Integer imageWidth;
    private String thumbnail;
    private Integer thumbnailHeight;
    private Integer thumbnailWidth;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getThumbnailHeight() {
        return thumbnailHeight;
    }

    public Integer getThumbnailWidth() {
        return thumbnailWidth;
    }
}
