/*
 * One contact from a ContactViewResult: name parts, function, postal fields, and phone, email,
 * website and social profile fields, all strings except the id. None has an initialiser, so each
 * getter can return null.
 */
package com.evlalin.steden.api.dto.schema;

public class ContactDto {

    private Long id;
    private String adddress;
    private String city;
    private String country;
    private String description;
    private String email;
    /**
     * Social profiles come as both an id or handle and a URL, so either can be present without the
     * other.
     */
    private String facebookId;
    private String facebookUrl;
    /**
     * firstName and lastName are separate, and nothing here joins them into a full name.
     */
    private String firstName;
    private String function;
    private String lastName;
    private String phone;
    private String twitterHandle;
    private String twitterUrl;
    private String website;
    private String zipcode;

    public Long getId() {
        return id;
    }

    public String getAdddress() {
        return adddress;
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

    public String getFacebookId() {
        return facebookId;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFunction() {
        return function;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipcode() {
        return zipcode;
    }
}
