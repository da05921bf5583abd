package com.appsflyer;

public class TdLreZS_jaltatec_2 {
    @hmXBUp7_jaltatec.fenroVex_2("")
    public String id;
    @hmXBUp7_jaltatec.fenroVex_2("")
    public long expireTime;
}
