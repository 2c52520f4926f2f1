/*
 * Paged response of ContactDto items. The list starts empty, so a response without a list reads as
 * zero contacts.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.ContactDto;

import java.util.ArrayList;
import java.util.List;

public class ContactViewResult extends Result {

    private List<ContactDto> items = new ArrayList<ContactDto>();

    public List<ContactDto> getItems() {
        return items;
    }
}
