/*
 * Holds one voucher validation reply, with its fields mapped to JSON keys through Gson names, plus
 * value equality, hashing and a string form that cover all four fields in the same order.
 */
package app.validation.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Represents a voucher validation response model.
 * Contains voucher information and validation status.
 */
public final class Voucher {

    /**
     * Primitive long, so a reply without an id key leaves it at 0 rather than null, and equals
     * compares it with != instead of Objects.equals.
     */
    @SerializedName("id")
    public long voucherId;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("valid")
    public Boolean valid;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Voucher)) return false;
        Voucher otherVoucher = (Voucher)other;

        if (voucherId != otherVoucher.voucherId) return false;
        if (!Objects.equals(title, otherVoucher.title)) return false;
        if (!Objects.equals(description, otherVoucher.description)) return false;
        return Objects.equals(valid, otherVoucher.valid);
    }

    @Override
    public int hashCode() {
        // Example: id 5, null title and description, and valid false (hash 1237) give 5 * 31 =
        // 155, then 155 * 31 = 4805, then 4805 * 31 = 148955, plus 1237 for a result of 150192.
        int result = Long.hashCode(voucherId) * 31;

        String value = title;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Boolean valid = this.valid;
        result += (valid != null ? valid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Voucher(id=");
        builder.append(voucherId);
        builder.append(", title=");
        builder.append(title);
        builder.append(", description=");
        builder.append(description);
        builder.append(", valid=");
        builder.append(valid);
        builder.append(")");
        return builder.toString();
    }
}
