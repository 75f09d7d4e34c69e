/*
 * Decides from the device's country whether the user is in the European Economic Area, trying the
 * mobile network, then the SIM, then the locale.
 */
package region;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RegionChecker {
    /**
     * Upper-case two-letter country codes; isEea upper-cases its input to match.
     */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO");

    /**
     * The network country first, then the SIM's, then the locale's.
     */
    public static boolean isEea(Context context) {
        // Null on devices without telephony, and then only the locale is used.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getNetworkCountryIso() : null;
        if (TextUtils.isEmpty(country) && telephony != null) country = telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) country = Locale.getDefault().getCountry();
        // For network country "de" the code "DE" is found and the result is true; an empty locale
        // country gives false.
        return EEA.contains(country.toUpperCase(Locale.ROOT));
    }
}
