/*
 * Contact person of a VacatureDto: id, identifier, name, function, phone, email, social profile
 * strings and an ImageDto photo. Every field is an object reference without an initialiser, so any
 * getter may return null, including getPhoto.
 */
package com.evlalin.steden.api.dto.schema;

public class VacatureContactDto {

    private Long id;
    private String identifier;
    private String name;
    private String phone;
    private String email;
    private String facebook;
    private String function;
    private String twitter;
    private String linkedin;
    private ImageDto photo;

    public Long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getFunction() {
        return function;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public ImageDto getPhoto() {
        return photo;
    }
}
