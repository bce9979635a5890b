package com.sybelio.jzt.bean;

/**
 * A position handed to the page (setLocation): latitude, longitude, accuracy in metres, the
 * provider that found it and its time.
 */
public class AMapLocationInfo {

    private double latitude;
    private double longitude;
    private float accuracy;
    private String provider;
    private long time;

    public AMapLocationInfo(double latitude, double longitude, float accuracy, String provider, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
    }
}
