/*
 * Order states, each paired with its display label; fromLabel maps a server label back to its
 * constant and getLabel returns the label.
 */
package com.selritia.emall.models;

public enum OrderStatus {
    ToBePaid("待付款"),
    PAYING("支付中"),
    NotConsumed("未消费"),
    HasConsumed("已消费"),
    Refunding("退款中"),
    Refunded("已退款");

    private final String label;

    /**
     * Matches only the exact label text of a constant; any other string leaves status null. A null
     * label would throw NullPointerException from the string switch.
     */
    static OrderStatus fromLabel(String label) {
        OrderStatus status = null;
        switch (label) {
            case "待付款":
                status = ToBePaid;
                break;
            case "未消费":
                status = NotConsumed;
                break;
            case "已消费":
                status = HasConsumed;
                break;
            case "退款中":
                status = Refunding;
                break;
            case "已退款":
                status = Refunded;
                break;
            case "支付中":
                status = PAYING;
                break;
        }
        return status;
    }

    OrderStatus(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
