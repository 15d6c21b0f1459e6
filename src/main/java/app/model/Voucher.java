/*
 * Represents a discount voucher that Gson fills from JSON by the SerializedName keys and that can
 * be passed between Android components as a Parcelable. writeToParcel and
 * VoucherCreator.createFromParcel must write and read the same fields in the same order, which is
 * also the constructor's parameter order. isExhausted uses used and uses to decide whether
 * redemptions are spent, and equals, hashCode and toString cover all fifteen fields.
 */
package app.model;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Voucher implements Parcelable {
    /**
     * Android finds this static CREATOR field by name when rebuilding vouchers from a Parcel.
     */
    public static final Creator CREATOR = new VoucherCreator();
    @SerializedName("address")
    public String address;
    @SerializedName("brand")
    public String brand;
    @SerializedName("brandLocation")
    public String brandLocation;
    /**
     * categoryId is the only boxed field: null means no category, and the parcel form records that
     * case with a flag.
     */
    @SerializedName("category_id")
    public final Integer categoryId;
    @SerializedName("code")
    public String code;
    @SerializedName("description")
    public String description;
    @SerializedName("discount")
    public String discount;
    @SerializedName("endDate")
    public DateTime endDate;
    @SerializedName("id")
    public long id;
    @SerializedName("image")
    public String image;
    @SerializedName("startDate")
    public DateTime startDate;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    /**
     * used counts redemptions so far and uses is the limit, with 0 meaning no limit, as
     * isExhausted reads them.
     */
    @SerializedName("used")
    public int used;
    @SerializedName("uses")
    public int uses;

    public static final class VoucherCreator implements Creator {
        public VoucherCreator() {
        }

        public final Voucher createFromParcel(Parcel in) {
            // Reads values in writeToParcel's order: id, title, brand, brandLocation, the two
            // dates, address, description, image, discount, used, uses, then the categoryId flag
            // and its value only if the flag is nonzero, then type and code. Java evaluates
            // arguments left to right, so the argument order is the read order.
            return new Voucher(in.readLong(), in.readString(), in.readString(), in.readString(), (DateTime) in.readSerializable(), (DateTime) in.readSerializable(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null, in.readString(), in.readString());
        }

        public final Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    }

    /**
     * Takes every field in parcel order and checks none of them, so null strings and dates are
     * kept as given.
     */
    public Voucher(long id, String title, String brand, String brandLocation, DateTime startDate, DateTime endDate, String address, String description, String image, String discount, int used, int uses, Integer categoryId, String type, String code) {
        this.id = id;
        this.title = title;
        this.brand = brand;
        this.brandLocation = brandLocation;
        this.startDate = startDate;
        this.endDate = endDate;
        this.address = address;
        this.description = description;
        this.image = image;
        this.discount = discount;
        this.used = used;
        this.uses = uses;
        this.categoryId = categoryId;
        this.type = type;
        this.code = code;
    }

    /**
     * For example, uses 0 returns false whatever used is; uses 3 with used 3 or more returns true;
     * uses 3 with used 2 returns false.
     */
    public final boolean isExhausted() {
        boolean unlimited = this.uses == 0;
        if (unlimited) {
            return false;
        }
        return !unlimited && this.used >= this.uses;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Voucher) {
            Voucher rhs = (Voucher) other;
            // id, used and uses compare by value; every other field goes through Objects.equals,
            // so two nulls match.
            return this.id == rhs.id && Objects.equals(this.title, rhs.title) && Objects.equals(this.brand, rhs.brand) && Objects.equals(this.brandLocation, rhs.brandLocation) && Objects.equals(this.startDate, rhs.startDate) && Objects.equals(this.endDate, rhs.endDate) && Objects.equals(this.address, rhs.address) && Objects.equals(this.description, rhs.description) && Objects.equals(this.image, rhs.image) && Objects.equals(this.discount, rhs.discount) && this.used == rhs.used && this.uses == rhs.uses && Objects.equals(this.categoryId, rhs.categoryId) && Objects.equals(this.type, rhs.type) && Objects.equals(this.code, rhs.code);
        }
        return false;
    }

    public int hashCode() {
        // Folds every field in turn with the factor 31, starting from id's hash, and null fields
        // add 0.
        int result = Long.hashCode(this.id);
        int codeHash = 0;
        int result2 = (result * 31) + (this.title != null ? this.title.hashCode() : 0);
        int result3 = ((((((((((result2 * 31 + (this.brand != null ? this.brand.hashCode() : 0)) * 31 + (this.brandLocation != null ? this.brandLocation.hashCode() : 0)) * 31 + (this.startDate != null ? this.startDate.hashCode() : 0)) * 31 + (this.endDate != null ? this.endDate.hashCode() : 0)) * 31 + (this.address != null ? this.address.hashCode() : 0)) * 31 + (this.description != null ? this.description.hashCode() : 0)) * 31 + (this.image != null ? this.image.hashCode() : 0)) * 31 + (this.discount != null ? this.discount.hashCode() : 0)) * 31 + this.used) * 31) + this.uses;
        // The final multiply by 31 leaves room for code's hash, which is added below.
        int hashCode = (((result3 * 31) + (this.categoryId != null ? this.categoryId.hashCode() : 0)) * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31;
        if (this.code != null) {
            codeHash = this.code.hashCode();
        }
        return hashCode + codeHash;
    }

    public String toString() {
        return "Voucher(id=" + this.id + ", title=" + this.title + ", brand=" + this.brand + ", brandLocation=" + this.brandLocation + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", address=" + this.address + ", description=" + this.description + ", image=" + this.image + ", discount=" + this.discount + ", used=" + this.used + ", uses=" + this.uses + ", category_id=" + this.categoryId + ", type=" + this.type + ", code=" + this.code + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int categoryIdValue;
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.brand);
        parcel.writeString(this.brandLocation);
        // Both dates go through Java serialization, so the reader must cast them back to DateTime
        // in the same two slots.
        parcel.writeSerializable(this.startDate);
        parcel.writeSerializable(this.endDate);
        parcel.writeString(this.address);
        parcel.writeString(this.description);
        parcel.writeString(this.image);
        parcel.writeString(this.discount);
        parcel.writeInt(this.used);
        parcel.writeInt(this.uses);
        // Writes a presence flag before the value: categoryId 7 becomes the ints 1 then 7, while
        // null becomes a single 0, which the reader turns back into null without reading another
        // int.
        if (this.categoryId != null) {
            parcel.writeInt(1);
            categoryIdValue = this.categoryId.intValue();
        } else {
            categoryIdValue = 0;
        }
        parcel.writeInt(categoryIdValue);
        parcel.writeString(this.type);
        parcel.writeString(this.code);
    }
}
