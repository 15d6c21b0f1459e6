/*
 * One question and its answer, as Gson reads them and writes them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Faq {
    @SerializedName("question")
    public String question;
    @SerializedName("answer")
    public String answer;
}
