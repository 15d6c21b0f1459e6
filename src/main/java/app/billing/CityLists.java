package app.billing;

import java.util.Set;

public final class CityLists {
    /**
     * Names are stored without diacritics, so lookups must use this exact spelling.
     */
    public static final Set<String> cities = d.j.c.v.e_2.A2(new String[]{"Cluj-Napoca",
            "Timisoara"});
    public static final Set<String> extraCities = d.j.c.v.e_2.z2(
            "Constanta");
}
