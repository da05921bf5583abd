package com.appsflyer;

/** A product as payment hands it to the game: id, formatted price, price amount and type. */
public class selnoNor_2 {
    public String id;
    public String IqpQNFY_jaltatec;
    public double RFoHAT1_jaltatec;
    public String type;
}
