/*
 * Holds a token id and its expiry time, mapped for JSON.
 */
package com.appsflyer;

public class TokenRecord {
    @json_jaltatec.JsonKey("")
    public String id;
    @json_jaltatec.JsonKey("")
    public long expireTime;
}
