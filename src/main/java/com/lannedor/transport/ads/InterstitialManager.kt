/*
 * Records when an interstitial was last shown and allows the next one only 3 minutes later. The
 * time lives in memory, so it starts at 0 in each process and the first check passes.
 */
package com.lannedor.transport.ads

/**
 * Spaces interstitials out: after one is shown, none for the next few minutes.
 */
object InterstitialManager {
    /**
     * 3 * 60 * 1000 = 180000 ms.
     */
    private const val MIN_INTERVAL_MS = 3 * 60 * 1000L

    private var lastShownAt = 0L

    fun onInterstitialShown() {
        lastShownAt = System.currentTimeMillis()
    }

    fun canShowInterstitial(): Boolean =
        System.currentTimeMillis() - lastShownAt >= MIN_INTERVAL_MS
}
