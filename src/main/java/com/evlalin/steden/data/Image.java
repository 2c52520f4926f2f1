/*
 * Holds one IMAGE row: a title, an image string and a thumbnail string, each with an optional
 * pixel height and width; ImageDao reads and writes the package-private fields directly, and only
 * the two strings have getters.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "IMAGE". */
public class Image {

    Long id;
    String title;
    String image;
    Integer imageHeight;
    Integer imageWidth;
    String thumbnail;
    Integer thumbnailHeight;
    Integer thumbnailWidth;

    public Image() {
    }

    public Image(Long id, String title, String image, Integer imageHeight, Integer imageWidth, String thumbnail, Integer thumbnailHeight, Integer thumbnailWidth) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.thumbnail = thumbnail;
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getImage() { return image; }
    public String getThumbnail() { return thumbnail; }

}
