/*
 * Base for DTOs that carry a nullable Long id, which subclasses inherit.
 */
package com.evlalin.steden.api.dto;

/**
 * An item the keep-lists of CityAppDataHelper compare by id.
 */
public abstract class IdentifiedEntity {

    private Long id;

    public Long getId() {
        return id;
    }
}
