package com.appsflyer;

public class TokenRecord {
    @hmXBUp7_jaltatec.fenroVex_2("")
    public String id;
    @hmXBUp7_jaltatec.fenroVex_2("")
    public long expireTime;
}
