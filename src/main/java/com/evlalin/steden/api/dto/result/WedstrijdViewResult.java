/*
 * Paged response of coupons and MatchDto items. Both lists start empty, unlike the single match in
 * NieuwsViewResult, which can be null.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.MatchDto;

import java.util.ArrayList;
import java.util.List;

public class WedstrijdViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private List<MatchDto> items = new ArrayList<MatchDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public List<MatchDto> getItems() {
        return items;
    }
}
