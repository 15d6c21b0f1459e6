/*
 * A named city with its universities, read by Gson. The list may be null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CityCenter {
    @SerializedName("name")
    public String name;
    @SerializedName("universities")
    public List<University> universities;
}
