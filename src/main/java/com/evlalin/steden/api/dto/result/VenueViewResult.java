/*
 * Paged response pairing coupons with VenueDto entries. Both lists start empty, so a view with no
 * coupons still gets an empty list.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.VenueDto;

import java.util.ArrayList;
import java.util.List;

public class VenueViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private List<VenueDto> items = new ArrayList<VenueDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public List<VenueDto> getItems() {
        return items;
    }
}
