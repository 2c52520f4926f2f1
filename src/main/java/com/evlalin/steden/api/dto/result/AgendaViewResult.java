/*
 * Response of an agenda view: coupons and agenda items beside the inherited paging fields. Both
 * lists start empty, so the getters return an empty list rather than null unless parsing sets
 * them.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.AgendaItemDto;
import com.evlalin.steden.api.dto.schema.CouponDto;

import java.util.ArrayList;
import java.util.List;

public class AgendaViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private List<AgendaItemDto> items = new ArrayList<AgendaItemDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public List<AgendaItemDto> getItems() {
        return items;
    }
}
