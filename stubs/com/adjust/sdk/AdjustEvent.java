// Stand-in for Adjust's AdjustEvent: an event token with its revenue and order id.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;
    double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String eventToken) {
        // Unchecked token here; Adjust validates it.
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "event " + eventToken + " revenue " + revenue + " " + currency + " order " + orderId;
    }
}
