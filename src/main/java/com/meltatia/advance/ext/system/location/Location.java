package com.meltatia.advance.ext.system.location;

/**
 * Where the terminal is, as the location service reports it (JSON fields of the same names).
 */
public class Location {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Location{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
