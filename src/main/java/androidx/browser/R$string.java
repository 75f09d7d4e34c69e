/*
 * Holds integer resource IDs for the copy toast and the copy, share and open-in-browser fallback
 * menu strings.
 */
package androidx.browser;

public final class R$string {
   public static final int copy_toast_msg = 2131951785;
   public static final int fallback_menu_item_copy_link = 2131951914;
   public static final int fallback_menu_item_open_in_browser = 2131951915;
   public static final int fallback_menu_item_share_link = 2131951916;
}
