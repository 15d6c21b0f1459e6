/*
 * Holds registration choices that Gson reads from JSON: city centers, counties and countries, each
 * bound to its JSON key by SerializedName. All three fields start as null, and equality, hashing
 * and toString treat the three lists together as the whole value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import java.util.Objects;

public final class RegisterOptions {
    @SerializedName("cityCenters")
    public final List<CityCenter> cityCenters = null;

    @SerializedName("counties")
    public final List<String> counties = null;

    @SerializedName("countries")
    public final List<String> countries = null;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RegisterOptions) {
            RegisterOptions rhs = (RegisterOptions) other;
            // Two instances are equal when, for each of the three lists, both are equal or both
            // are null.
            return Objects.equals(this.cityCenters, rhs.cityCenters) && Objects.equals(this.counties, rhs.counties) && Objects.equals(this.countries, rhs.countries);
        }
        return false;
    }

    public int hashCode() {
        // Null lists add 0, so an instance with all three lists null hashes to 0.
        return ((this.cityCenters != null ? this.cityCenters.hashCode() : 0) * 31 + (this.counties != null ? this.counties.hashCode() : 0)) * 31 + (this.countries != null ? this.countries.hashCode() : 0);
    }

    public String toString() {
        return "RegisterOptions(cityCenters=" + this.cityCenters + ", counties=" + this.counties + ", countries=" + this.countries + ")";
    }
}
