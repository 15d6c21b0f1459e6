/*
 * Models a university read from JSON, with its id, name and colleges. Equality, hashing and the
 * string form are all built from those three fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import java.util.Objects;

public final class University {

    /**
     * The JSON key and the toString label are spelled coleges, unlike the field name; changing the
     * key changes which JSON property Gson fills.
     */
    @SerializedName("coleges")
    public List<College> colleges;

    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String name;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof University) {
            University rhs = (University) other;
            // Each field is compared with Objects.equals, so two null values count as equal.
            return Objects.equals(this.colleges, rhs.colleges) && Objects.equals(this.id, rhs.id) && Objects.equals(this.name, rhs.name);
        }
        return false;
    }

    public int hashCode() {
        // Null fields add 0 to the sum, and each earlier term is multiplied by 31 before the next
        // field's hash is added.
        return ((((this.colleges != null ? this.colleges.hashCode() : 0) * 31) + (this.id != null ? this.id.hashCode() : 0)) * 31) + (this.name != null ? this.name.hashCode() : 0);
    }

    public String toString() {
        return "University(coleges=" + this.colleges + ", id=" + this.id + ", name=" + this.name + ")";
    }
}
