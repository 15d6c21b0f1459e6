package app.validation.model;

import d.j.d.v.b;

import q.y.c.j_2;

/**
 * Represents a voucher validation response model.
 * Contains voucher information and validation status.
 */
public final class Voucher {

    /**
     * voucherId is a primitive long, so it is compared with != and hashed through Long.hashCode
     * rather than a null check.
     */
    @b("id")
    public long voucherId;

    @b("title")
    public String title;

    @b("description")
    public String description;

    @b("valid")
    public Boolean valid;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Voucher)) return false;
        Voucher otherVoucher = (Voucher)other;

        if (voucherId != otherVoucher.voucherId) return false;
        if (!j_2.a(title, otherVoucher.title)) return false;
        if (!j_2.a(description, otherVoucher.description)) return false;
        return j_2.a(valid, otherVoucher.valid);
    }

    @Override
    public int hashCode() {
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
        // The label printed is "id", matching the key string rather than the field name.
        StringBuilder builder = d.b.c.a.a.r("Voucher(id=");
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
