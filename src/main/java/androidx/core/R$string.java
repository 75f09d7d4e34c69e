package androidx.core;

/**
 * Static final ints are inlined into callers, so these ids are fixed when the library compiles.
 */
public final class R$string {
    public static final int call_notification_answer_action = 2131951734;
    public static final int call_notification_answer_video_action = 2131951735;
    public static final int call_notification_decline_action = 2131951736;
    public static final int call_notification_hang_up_action = 2131951737;
    public static final int call_notification_incoming_text = 2131951738;
    public static final int call_notification_ongoing_text = 2131951739;
    public static final int call_notification_screening_text = 2131951740;
    public static final int status_bar_notification_info_overflow = 2131952315;
}
