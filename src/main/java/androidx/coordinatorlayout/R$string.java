package androidx.coordinatorlayout;

public final class R$string {
    /**
     * This constant is inlined into callers and shares its id with sibling libraries.
     */
    public static final int status_bar_notification_info_overflow = 2131952315;
}
