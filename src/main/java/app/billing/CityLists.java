/*
 * Two constant sets of city names; setOf drops duplicates and keeps the listed order when
 * iterated.
 */
package app.billing;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class CityLists {
    public static final Set<String> cities = SetsKt.setOf(new String[]{"Cluj-Napoca",
            "Timisoara"});
    public static final Set<String> extraCities = SetsKt.setOf(
            "Constanta");
}
