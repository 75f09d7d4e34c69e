package com.lannedor.transport;

/**
 * Each constant is an Android resource identifier, passed to Context.getString or used as a label
 * id. The number must match the packaged resources, so a hand-edited value makes a lookup return a
 * different string or throw Resources.NotFoundException.
 */
public final class R$string {
    public static final int admob_app_id = 2131951645;
    public static final int admob_id = 2131951646;
    public static final int all_days = 2131951647;
    public static final int app_name = 2131951656;
    public static final int appodeal_key = 2131951669;
    /**
     * The transport names (bus, trol, tram, mini_bus, night_bus) are the labelRes values of
     * TransportType.
     */
    public static final int bus = 2131951733;
    /**
     * CheckVersionService sends this string as the argument of the config request, so its value
     * selects which remote config is fetched.
     */
    public static final int city = 2131951747;
    public static final int close = 2131951749;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951754;
    public static final int consent_accept = 2131951782;
    public static final int default_web_client_id = 2131951829;
    public static final int empty_list_bottom = 2131951852;
    public static final int empty_list_top = 2131951853;
    public static final int feedback_subject = 2131951919;
    public static final int firebase_database_url = 2131951920;
    public static final int firebase_topic = 2131951921;
    public static final int friday = 2131951922;
    public static final int gcm_defaultSenderId = 2131951923;
    public static final int google_api_key = 2131951924;
    public static final int google_app_id = 2131951925;
    public static final int google_crash_reporting_api_key = 2131951926;
    public static final int google_storage_bucket = 2131951927;
    public static final int message_consent_welcome = 2131952108;
    public static final int mini_bus = 2131952109;
    public static final int monday = 2131952111;
    public static final int monday_saturday = 2131952112;
    public static final int monday_thursday = 2131952113;
    public static final int msg_help_us = 2131952148;
    public static final int near_stop_error = 2131952224;
    public static final int near_stop_no_departures = 2131952225;
    public static final int nearby_location_error = 2131952226;
    public static final int nearby_no_stops = 2131952227;
    public static final int nearby_open_settings = 2131952228;
    public static final int nearby_permission_required = 2131952229;
    public static final int nearby_retry = 2131952230;
    public static final int night_bus = 2131952231;
    public static final int no = 2131952232;
    public static final int no_ads_special_text = 2131952233;
    public static final int no_ads_special_title = 2131952234;
    public static final int notification_text = 2131952238;
    public static final int notification_title = 2131952239;
    public static final int pay = 2131952262;
    public static final int period_day = 2131952263;
    public static final int period_month = 2131952264;
    public static final int period_week = 2131952265;
    public static final int period_year = 2131952266;
    public static final int play_store_url = 2131952268;
    public static final int project_id = 2131952276;
    public static final int rate = 2131952279;
    public static final int recommend = 2131952280;
    public static final int routes = 2131952283;
    /**
     * CheckVersionService uses this as the base URL of its REST client.
     */
    public static final int s3_url = 2131952287;
    public static final int saturday = 2131952292;
    public static final int save_percent = 2131952293;
    public static final int settings_dark_theme = 2131952299;
    public static final int settings_feedback = 2131952300;
    public static final int settings_list_mode = 2131952301;
    public static final int settings_preferences = 2131952302;
    public static final int settings_review = 2131952303;
    public static final int share_message = 2131952304;
    public static final int share_with = 2131952305;
    public static final int stops = 2131952316;
    public static final int subscription_error = 2131952317;
    public static final int sunday = 2131952319;
    public static final int support_email = 2131952320;
    public static final int timetable = 2131952332;
    public static final int timetable_loading = 2131952333;
    public static final int timetables_version = 2131952334;
    public static final int title_favorites = 2131952335;
    public static final int title_nearby = 2131952336;
    public static final int title_route_direction = 2131952337;
    public static final int title_route_favorite = 2131952338;
    public static final int title_route_favorite_remove = 2131952339;
    public static final int title_settings = 2131952340;
    public static final int title_stop_favorite = 2131952341;
    public static final int to_stop = 2131952342;
    public static final int tram = 2131952346;
    public static final int transition_route_allstop = 2131952347;
    public static final int trol = 2131952348;
    public static final int tuesday_friday = 2131952481;
    public static final int weekend = 2131952488;
    public static final int working_days = 2131952489;
}
