/*
 * Holds one button row linked to a venue through venueId. VenueButtonDao fills the fields by
 * column position, and Venue.getVenueButtons selects the buttons whose venueId equals the venue's
 * id.
 */
package com.evlalin.steden.data;

/** Entity mapped to table "VENUE_BUTTON". */
public class VenueButton {

    Long id;
    Long venueId;
    String value;
    String action;
    String label;
    String icon;
    /**
     * Stored in the INTEGER column ORDER; this class applies no sorting itself.
     */
    Long order;

    public VenueButton() {
    }

    public VenueButton(Long id, Long venueId, String value, String action, String label, String icon, Long order) {
        this.id = id;
        this.venueId = venueId;
        this.value = value;
        this.action = action;
        this.label = label;
        this.icon = icon;
        this.order = order;
    }

    public Long getId() { return id; }
    public Long getVenueId() { return venueId; }
    public String getValue() { return value; }
    public String getAction() { return action; }
    public String getLabel() { return label; }
    public String getIcon() { return icon; }
    public Long getOrder() { return order; }

}
