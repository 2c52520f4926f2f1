/*
 * Paged response holding coupons and P2000ItemDto entries. Both lists start empty, so callers can
 * iterate them without a null check unless parsing assigned null.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.P2000ItemDto;

import java.util.ArrayList;
import java.util.List;

public class P2000ViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private List<P2000ItemDto> items = new ArrayList<P2000ItemDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public List<P2000ItemDto> getItems() {
        return items;
    }
}
