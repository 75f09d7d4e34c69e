package com.lannedor.transport.data;

import com.lannedor.transport.R;

public enum TransportType {
    BUS(R.string.bus, R.color.bus, R.color.bus_stripe, "bus", "3"),
    TROL(R.string.trol, R.color.trol, R.color.trol_stripe, "trol", "800"),
    TRAM(R.string.tram, R.color.tram, R.color.tram_stripe, "tram", "900"),
    MINIBUS(R.string.mini_bus, R.color.minibus, R.color.minibus_stripe, "minibus", "33"),
    NIGHTBUS(R.string.night_bus, R.color.nightbus, R.color.nightbus_stripe, "nightbus", "0");

    public final String code;
    public final String key;
    public final int labelRes;
    public final int colorRes;
    public final int stripeColorRes;

    /**
     * The enum arguments run label, colour, stripe colour, key, code. Key and code are both
     * strings, so swapping them still compiles.
     */
    TransportType(int labelRes, int colorRes, int stripeColorRes, String apiKey, String apiCode) {
        this.key = apiKey;
        this.code = apiCode;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
        this.stripeColorRes = stripeColorRes;
    }

    /**
     * The type whose code or key equals the value, or null when none does.
     */
    public static TransportType from(String value) {
        for (TransportType type : values()) {
            if (type.code.equals(value) || type.key.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
