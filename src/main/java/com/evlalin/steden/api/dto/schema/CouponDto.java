/*
 * Coupon with a nullable id, title, description, a code string and an ImageDto in coupon. Coupons
 * are listed in several view results.
 */
package com.evlalin.steden.api.dto.schema;

public class CouponDto {

    private Long id;
    private String title;
    private String description;
    private String couponCode;
    private ImageDto coupon;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public ImageDto getCoupon() {
        return coupon;
    }
}
