/*
 * A college read from server JSON by Gson. id may be null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class College {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
}
