/*
 * Paged news response: coupons, news items and one MatchDto in wedstrijd. The two lists start
 * empty, while wedstrijd has no initialiser and stays null until set.
 */
package com.evlalin.steden.api.dto.result;

import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.MatchDto;
import com.evlalin.steden.api.dto.schema.NewsItemDto;

import java.util.ArrayList;
import java.util.List;

public class NieuwsViewResult extends Result {

    private List<CouponDto> coupons = new ArrayList<CouponDto>();
    private MatchDto wedstrijd;
    private List<NewsItemDto> items = new ArrayList<NewsItemDto>();

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public MatchDto getWedstrijd() {
        return wedstrijd;
    }

    public List<NewsItemDto> getItems() {
        return items;
    }
}
