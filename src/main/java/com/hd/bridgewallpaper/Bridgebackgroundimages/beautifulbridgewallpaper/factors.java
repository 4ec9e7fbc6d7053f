/*
 * Holds a long value and a refundable object as plain public fields.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

public class factors {

    public long funded;
    public refundable rahul;
}
