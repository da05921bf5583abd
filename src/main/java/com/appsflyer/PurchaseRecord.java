/*
 * Data holder for a purchase, with its id and order id bound through JsonKey annotations.
 */
package com.appsflyer;

public class PurchaseRecord {
    @json_jaltatec.JsonKey("")
    public String id;
    @json_jaltatec.JsonKey("")
    public String orderId;
}
