/*
 * Reads coupon data through blocking ApiRequest GETs: a single coupon from Coupons/<couponId>, and
 * its sales volume from Coupons/<couponId>/salesVolume, each with a matching parser.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.Coupon;
import com.selritia.emall.models.CouponParser;

public class CouponRepository {
    
    /**
     * 获取卡券
     * @param couponId
     * @return
     * @throws NetworkException
     */
    public Coupon getCoupon(String couponId) throws NetworkException {
        
        // GET Coupons/<couponId>, parsed by CouponParser.
        ApiRequest request = new ApiRequest().path("Coupons").path(couponId);
        
        return (Coupon) request.parser(new CouponParser()).get().getObject();
        
    }
    
    /**
     * 获取卡券销量
     * @param couponId
     * @return
     * @throws NetworkException
     */
    public Integer getCouponSalesVolume(String couponId) throws NetworkException {
        
        ApiRequest request = new ApiRequest().path("Coupons").path(couponId).path("salesVolume");
        
        // CouponSalesParser reads the volume field, so a reply {"volume": 30} returns 30.
        return (Integer) request.parser(new CouponSalesParser(this)).get().getObject();
        
    }

}
