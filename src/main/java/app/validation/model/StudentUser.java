/*
 * Holds one student-card validation reply, with its fields mapped to JSON keys through Gson names,
 * plus value equality, hashing and a readable string form. All eight fields are public nullable
 * objects, so a key missing from the reply leaves its field null. equals, hashCode and toString
 * each cover all eight fields in the same order, so equal objects always hash alike.
 */
package app.validation.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Student data returned when validating a student card.
 * Contains student user information including avatar, location, and validation status.
 */
public final class StudentUser {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("city")
    public String city;

    @SerializedName("country")
    public String country;

    @SerializedName("expirationDate")
    public String expirationDate;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    /**
     * Boxed rather than primitive, so an absent key stays null; the card renderer treats null the
     * same as false.
     */
    @SerializedName("valid")
    public Boolean valid;

    /**
     * The key string is spelled "cydabexIDUrl", unlike the field name. toString prints the same
     * spelling.
     */
    @SerializedName("cydabexIDUrl")
    public String cydabexIdUrl;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        // The class is final, so instanceof matches only StudentUser itself; a null argument also
        // fails the test and yields false.
        if (!(other instanceof StudentUser)) return false;
        StudentUser otherUser = (StudentUser)other;

        if (!Objects.equals(avatar, otherUser.avatar)) return false;
        if (!Objects.equals(city, otherUser.city)) return false;
        if (!Objects.equals(country, otherUser.country)) return false;
        if (!Objects.equals(expirationDate, otherUser.expirationDate)) return false;
        if (!Objects.equals(firstName, otherUser.firstName)) return false;
        if (!Objects.equals(lastName, otherUser.lastName)) return false;
        if (!Objects.equals(valid, otherUser.valid)) return false;

        return Objects.equals(cydabexIdUrl, otherUser.cydabexIdUrl);
    }

    @Override
    public int hashCode() {

        // Folds the fields with the usual multiply-by-31 chain, using 0 for null, and int overflow
        // simply wraps. Example: with only valid set to true (Boolean hash 1231) and every other
        // field null, each earlier step stays 0, then (0 + 1231) * 31 = 38161, and adding 0 for
        // the last field returns 38161.
        String value = avatar;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = city;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = country;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = expirationDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = firstName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = lastName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Boolean validValue = valid;

        result = (result + (validValue != null ? validValue.hashCode() : 0)) * 31;

        value = cydabexIdUrl;
        result = result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // StringBuilder.append writes a null field as the text null, so an empty reply prints
        // every field as null.
        StringBuilder builder = new StringBuilder("StudentUser(avatar=");
        builder.append(avatar);
        builder.append(", city=");
        builder.append(city);
        builder.append(", country=");
        builder.append(country);
        builder.append(", expirationDate=");
        builder.append(expirationDate);
        builder.append(", firstName=");
        builder.append(firstName);
        builder.append(", lastName=");
        builder.append(lastName);
        builder.append(", valid=");
        builder.append(valid);
        builder.append(", cydabexIDUrl=");

        return builder.append(cydabexIdUrl).append(")").toString();
    }
}
