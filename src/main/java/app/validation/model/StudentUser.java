package app.validation.model;

import d.j.d.v.b;

import q.y.c.j_2;

/**
 * Student data returned when validating a student card.
 * Contains student user information including avatar, location, and validation status.
 */
public final class StudentUser {

    @b("avatar")
    public String avatar;

    @b("city")
    public String city;

    @b("country")
    public String country;

    @b("expirationDate")
    public String expirationDate;

    @b("firstName")
    public String firstName;

    @b("lastName")
    public String lastName;

    @b("valid")
    public Boolean valid;

    /**
     * The key string is spelled "cydabexIDUrl", unlike the field name. toString prints the same
     * spelling.
     */
    @b("cydabexIDUrl")
    public String cydabexIdUrl;

    /**
     * All eight fields take part. A field added to this class must also go into hashCode and
     * toString to keep them consistent.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof StudentUser)) return false;
        StudentUser otherUser = (StudentUser)other;

        if (!j_2.a(avatar, otherUser.avatar)) return false;
        if (!j_2.a(city, otherUser.city)) return false;
        if (!j_2.a(country, otherUser.country)) return false;
        if (!j_2.a(expirationDate, otherUser.expirationDate)) return false;
        if (!j_2.a(firstName, otherUser.firstName)) return false;
        if (!j_2.a(lastName, otherUser.lastName)) return false;
        if (!j_2.a(valid, otherUser.valid)) return false;

        return j_2.a(cydabexIdUrl, otherUser.cydabexIdUrl);
    }

    @Override
    public int hashCode() {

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
        Boolean booleanVal = valid;

        result = (result + (booleanVal != null ? booleanVal.hashCode() : 0)) * 31;

        value = cydabexIdUrl;
        result = result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = d.b.c.a.a.r("StudentUser(avatar=");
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

        return d.b.c.a.a.n(builder, cydabexIdUrl, ")");
    }
}
