package com.appsflyer;

public class PurchaseRecord {
    @hmXBUp7_jaltatec.fenroVex_2("")
    public String id;
    @hmXBUp7_jaltatec.fenroVex_2("")
    public String orderId;
}
