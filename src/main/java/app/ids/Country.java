/*
 * A fixed table of countries as values with final fields. Each entry pairs a display name with a
 * two-letter code and a dialling prefix that starts with a plus sign.
 */
package app.ids;

/**
 * A country the registration picker can offer: its name, ISO code and dialling code.
 */
public final class Country {
    /**
     * Entries are sorted alphabetically by name, and every one passes 0 for flag, so none of them
     * has a flag drawable.
     */
    public static final Country[] COUNTRIES = {
            new Country("Austria", "AT", "+43", 0),
            new Country("Bulgaria", "BG", "+359", 0),
            new Country("Croatia", "HR", "+385", 0),
            new Country("Czech Republic", "CZ", "+420", 0),
            new Country("France", "FR", "+33", 0),
            new Country("Germany", "DE", "+49", 0),
            new Country("Greece", "GR", "+30", 0),
            new Country("Hungary", "HU", "+36", 0),
            new Country("Italy", "IT", "+39", 0),
            new Country("Poland", "PL", "+48", 0),
            new Country("Republica Moldova", "MD", "+373", 0),
            new Country("Romania", "RO", "+40", 0),
            new Country("Serbia", "RS", "+381", 0),
            new Country("Slovakia", "SK", "+421", 0),
            new Country("Spain", "ES", "+34", 0),
            new Country("Ukraine", "UA", "+380", 0),
    };

    public final String name;
    public final String code;
    public final String dialCode;
    /** Drawable of the flag, 0 for none. */
    public final int flag;

    /**
     * Stores the values as given, with no checks, so a null name or code is kept.
     */
    public Country(String name, String code, String dialCode, int flag) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
        this.flag = flag;
    }
}
