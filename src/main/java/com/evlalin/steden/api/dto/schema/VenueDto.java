/*
 * Read-only venue record that bundles contact, social, location and booking details with nested
 * images, movies, opening hours, coupons and buttons. Scalars are exposed through getters only.
 * The five collections start as empty lists, so their getters return null only if a field is
 * replaced from outside these methods. Most numeric fields are boxed and can be null, while id and
 * webOnly are primitives that default to 0 and false.
 */
package com.evlalin.steden.api.dto.schema;

import java.util.ArrayList;
import java.util.List;

public class VenueDto {

    private long id;
    private String address;
    private String city;
    private String country;
    private String description;
    private String email;
    private String name;
    private String phone;
    private String url;
    private String shareText;
    private String shareUrl;
    /**
     * Boxed Integer: null means no rating was given, which is distinct from a rating of 0.
     */
    private Integer stars;
    private String website;
    private String zipcode;
    /**
     * Latitude and longitude are boxed and can each be null on its own, so check both before using
     * them as one point.
     */
    private Double latitude;
    private Double longitude;
    private String facebookId;
    private String facebookUrl;
    private String twitterHandle;
    private String twitterUrl;
    private String publicTransit;
    private String infoText;
    private String bookUrl;
    private boolean webOnly;
    /**
     * Boxed Long, so an unknown count (null) and a count of 0 are separate states.
     */
    private Long freeSpaces;
    private String menuUrl;
    private Integer order;
    private String infoYoutubeId;
    private PreloadDto preload;
    private ImageDto icon;
    private String category;
    private ImageDto categoryIcon;
    /**
     * Initialised here so a venue with no images yields an empty list rather than null; the same
     * holds for the four lists below.
     */
    private List<ImageDto> images = new ArrayList<ImageDto>();
    private List<MovieDto> movies = new ArrayList<MovieDto>();
    private List<OpeningHoursDto> openingHours = new ArrayList<OpeningHoursDto>();
    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private List<VenueButtonDto> buttons = new ArrayList<VenueButtonDto>();

    public long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getStars() {
        return stars;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipcode() {
        return zipcode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getPublicTransit() {
        return publicTransit;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public boolean isWebOnly() {
        return webOnly;
    }

    public Long getFreeSpaces() {
        return freeSpaces;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public Integer getOrder() {
        return order;
    }

    public String getInfoYoutubeId() {
        return infoYoutubeId;
    }

    public PreloadDto getPreload() {
        return preload;
    }

    public ImageDto getIcon() {
        return icon;
    }

    public String getCategory() {
        return category;
    }

    public ImageDto getCategoryIcon() {
        return categoryIcon;
    }

    /**
     * Returns the field itself, not a copy, so adding or removing elements through the result
     * changes this DTO; the other list getters behave the same way.
     */
    public List<ImageDto> getImages() {
        return images;
    }

    public List<MovieDto> getMovies() {
        return movies;
    }

    public List<OpeningHoursDto> getOpeningHours() {
        return openingHours;
    }

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public List<VenueButtonDto> getButtons() {
        return buttons;
    }
}
