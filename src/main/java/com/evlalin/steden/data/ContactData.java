/*
 * Holds one CONTACT_DATA row as seventeen nullable fields. All are text except the Long id, and
 * ContactDataDao reads and writes them through package access. There is no session or relation, so
 * the entity needs no attachment to a DAO before use.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "CONTACT_DATA". */
public class ContactData {

    Long id;
    String viewIdentifier;
    String address;
    String city;
    String country;
    String description;
    String email;
    String facebookId;
    String facebookUrl;
    String firstName;
    String function;
    String lastName;
    String phone;
    String twitterHandle;
    String twitterUrl;
    String website;
    String zipcode;

    public ContactData() {
    }

    /**
     * Parameters follow the table's column order from _id through ZIPCODE. Since almost all are
     * String, swapped arguments still compile but store values under the wrong columns.
     */
    public ContactData(Long id, String viewIdentifier, String address, String city, String country, String description, String email, String facebookId, String facebookUrl, String firstName, String function, String lastName, String phone, String twitterHandle, String twitterUrl, String website, String zipcode) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.address = address;
        this.city = city;
        this.country = country;
        this.description = description;
        this.email = email;
        this.facebookId = facebookId;
        this.facebookUrl = facebookUrl;
        this.firstName = firstName;
        this.function = function;
        this.lastName = lastName;
        this.phone = phone;
        this.twitterHandle = twitterHandle;
        this.twitterUrl = twitterUrl;
        this.website = website;
        this.zipcode = zipcode;
    }

    /**
     * Only the id, email, phone and website have public getters. The other fields are reached only
     * within the package.
     */
    public Long getId() { return id; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getWebsite() { return website; }

}
