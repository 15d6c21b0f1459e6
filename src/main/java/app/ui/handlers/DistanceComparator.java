/*
 * Orders brand locations for sorting, by great-circle distance from a reference Location when one
 * is given and by name when the reference is null. compare recomputes both distances with
 * haversineDistance on every call, and any pair it cannot judge compares as 0.
 */
package app.ui.handlers;

import android.location.Location;

import java.util.Comparator;

import app.model.BrandLocation;

public final class DistanceComparator implements Comparator<BrandLocation> {
    /**
     * Reference point; null switches compare to name order.
     */
    public final Location location;

    public DistanceComparator(Location location) {
        this.location = location;
    }

    // Great-circle (haversine) distance in metres between two points given in degrees
    public final double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
        // Math.sin and Math.cos take radians, so all four inputs are converted first.
        lat1 = Math.toRadians(lat1);
        lng1 = Math.toRadians(lng1);
        lat2 = Math.toRadians(lat2);
        lng2 = Math.toRadians(lng2);
        double sin = Math.pow(Math.sin((lat2 - lat1) / 2), 2.0);
        double cosProduct = Math.cos(lat2) * Math.cos(lat1);
        // Example: (0, 0) to (0, 1) gives a half-angle sine of about 0.0087266; asin and doubling
        // give 0.0174533 rad, and multiplying by 6378137.0 gives about 111,319.5 m.
        return Math.asin(Math.sqrt(Math.pow(Math.sin((lng2 - lng1) / 2), 2.0) * cosProduct + sin)) * 2.0d * 6378137.0d;
    }

    @Override
    public int compare(BrandLocation location1, BrandLocation location2) {
        int result = 0;
        if (this.location == null) {
            // Name order uses String.compareTo, which is case-sensitive, and the pair compares as
            // 0 if either location or its name is null.
            if (!((location1 == null ? null : location1.name) == null || (location2 == null ? null : location2.name) == null)) {
                result = location1.name.compareTo(location2.name);
            }
        } else if (location1 != null) {
            Double lat1 = location1.lat;
            if (lat1 != null) {
                double latitude1 = lat1.doubleValue();
                Double lng1 = location1.lng;
                if (lng1 != null) {
                    double longitude1 = lng1.doubleValue();
                    if (location2 != null) {
                        Double lat2 = location2.lat;
                        if (lat2 != null) {
                            double latitude2 = lat2.doubleValue();
                            Double lng2 = location2.lng;
                            if (lng2 != null) {
                                double longitude2 = lng2.doubleValue();
                                // The nearer location comes first, however small the gap; a
                                // missing coordinate yields 0.
                                result = Double.compare(haversineDistance(this.location.getLatitude(), this.location.getLongitude(), latitude1, longitude1), haversineDistance(this.location.getLatitude(), this.location.getLongitude(), latitude2, longitude2));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
