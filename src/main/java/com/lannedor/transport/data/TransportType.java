package com.lannedor.transport.data;

import com.lannedor.transport.R;

public enum TransportType {
    BUS(R.string.bus, 2131099739, 2131099740, "bus", "3"),
    TROL(R.string.trol, 2131100895, 2131100896, "trol", "800"),
    TRAM(R.string.tram, 2131100892, 2131100893, "tram", "900"),
    MINIBUS(R.string.mini_bus, 2131100724, 2131100723, "minibus", "33"),
    NIGHTBUS(R.string.night_bus, 2131100818, 2131100819, "nightbus", "0");

    public final String code;
    public final String key;
    public final int labelRes;
    public final int iconRes;
    public final int markerRes;

    /**
     * The enum arguments run label, icon, marker, key, code. Key and code are both strings, so
     * swapping them still compiles.
     */
    TransportType(int labelRes, int iconRes, int markerRes, String apiKey, String apiCode) {
        this.key = apiKey;
        this.code = apiCode;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.markerRes = markerRes;
    }
}
