/*
 * Receives, through Gson, the JSON config stored under "cactus"; heather reads only ampland21,
 * ampland22 and ampland23.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

// Field names match the keys of the stored JSON
public class refundable {
    public String fewer, latif, launch, prenatal;
    public long anderson, cyril, dispersed, macau, semester;
    public String ampland11, ampland12, ampland13, ampland14, ampland15, ampland16;
    public String ampland21, ampland22, ampland23, ampland24, ampland25, ampland26;
    public String ampland31, ampland32, ampland33, ampland34, ampland35, ampland36;
}
