/*
 * Holds one string resource identifier, identical across sibling library packages.
 */
package androidx.vectordrawable;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 2131952315;
}
