/*
 * A callback that receives the four fields of the chosen Country, unpacked.
 */
package app.ids;

/**
 * Told which country was picked in a {@link CountryPickerDialog}.
 */
public interface CountryPickedListener {
    void onCountryPicked(String name, String code, String dialCode, int flag);
}
