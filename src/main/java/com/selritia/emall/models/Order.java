/*
 * Filled inside the models package through its package-private fields and no-argument constructor.
 * getTitle returns name and getCount returns purchaseQuantity. Any field left unset reads as null
 * or 0, so status and couponSnapshot can be null.
 */
package com.selritia.emall.models;

public class Order {
    String id;
    String orderNumber;
    String name;
    String couponId;
    String imageKey;
    int purchaseQuantity;
    double totalPrice;
    OrderStatus status;
    CouponSnapshot couponSnapshot;

    Order() {
    }

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTitle() {
        return name;
    }

    public int getCount() {
        return purchaseQuantity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public CouponSnapshot getCouponSnapshot() {
        return couponSnapshot;
    }
}
