/*
 * Gson fills a BrandLocation from the server's JSON, and Parcelable lets it be written to a Parcel
 * and rebuilt from one. The parcel carries every field in a fixed order, so CREATOR and
 * writeToParcel must list the fields identically.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A brand's shop as the server lists it. favourite is 1 for a favourite of the user, 0 otherwise;
 * tags is a comma-separated list.
 */
public final class BrandLocation implements Parcelable {
    public static final Creator<BrandLocation> CREATOR = new Creator<BrandLocation>() {
        public BrandLocation createFromParcel(Parcel in) {
            BrandLocation location = new BrandLocation();
            // readValue and writeValue carry a type tag with each value, so a boxed field that was
            // written as null comes back as null.
            location.id = (Integer) in.readValue(null);
            location.brand = in.readString();
            location.name = in.readString();
            location.description = in.readString();
            location.image = in.readString();
            location.address = in.readString();
            location.tags = in.readString();
            location.vouchers = (Integer) in.readValue(null);
            location.categoryId = (Integer) in.readValue(null);
            location.lat = (Double) in.readValue(null);
            location.lng = (Double) in.readValue(null);
            // favourite is a primitive, so readInt matches the writeInt below. A JSON reply
            // without the key leaves it at 0.
            location.favourite = in.readInt();
            return location;
        }

        public BrandLocation[] newArray(int size) {
            return new BrandLocation[size];
        }
    };
    @SerializedName("id")
    public Integer id;
    @SerializedName("brand")
    public String brand;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    @SerializedName("address")
    public String address;
    @SerializedName("tags")
    public String tags;
    @SerializedName("vouchers")
    public Integer vouchers;
    @SerializedName("category_id")
    public Integer categoryId;
    @SerializedName("lat")
    public Double lat;
    @SerializedName("lng")
    public Double lng;
    @SerializedName("favourite")
    public int favourite;

    public boolean isFavourite() {
        // Only exactly 1 counts. For example, 2 or -1 gives false.
        return favourite == 1;
    }

    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match createFromParcel field for field. Swapping two lines would
        // shift every later value.
        parcel.writeValue(id);
        parcel.writeString(brand);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(image);
        parcel.writeString(address);
        parcel.writeString(tags);
        parcel.writeValue(vouchers);
        parcel.writeValue(categoryId);
        parcel.writeValue(lat);
        parcel.writeValue(lng);
        parcel.writeInt(favourite);
    }
}
