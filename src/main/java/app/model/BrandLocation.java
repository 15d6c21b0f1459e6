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
            BrandLocation l = new BrandLocation();
            l.id = (Integer) in.readValue(null);
            l.brand = in.readString();
            l.name = in.readString();
            l.description = in.readString();
            l.image = in.readString();
            l.address = in.readString();
            l.tags = in.readString();
            l.vouchers = (Integer) in.readValue(null);
            l.categoryId = (Integer) in.readValue(null);
            l.lat = (Double) in.readValue(null);
            l.lng = (Double) in.readValue(null);
            l.favourite = in.readInt();
            return l;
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
        return favourite == 1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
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
