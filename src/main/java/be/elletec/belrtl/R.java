package be.elletec.belrtl;

public final class R {
    private R() {}

    public static final class color {
        public static int _app_color_splash = 2131099648;
        public static int app_color = 2131099679;
        public static int app_color_dark = 2131099680;
        public static int app_color_light = 2131099681;
        public static int app_color_splash = 2131099682;
        private color() {}
    }

    public static final class drawable {
        public static int back = 2131230847;
        public static int events_picto = 2131230912;
        public static int home_picto = 2131230999;
        public static int icon = 2131231023;
        public static int loading2 = 2131231027;
        public static int logo_header = 2131231028;
        public static int logo_white = 2131231029;
        public static int message_picto = 2131231129;
        public static int moncompte_picto = 2131231131;
        public static int pause2 = 2131231187;
        public static int placeholder = 2131231188;
        public static int play2 = 2131231190;
        public static int replay_picto = 2131231198;
        public static int watch_picto = 2131231264;
        public static int webradios_picto = 2131231266;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        private mipmap() {}
    }

    public static final class raw {
        public static int splash_anim = 2131886082;
        private raw() {}
    }

    public static final class string {
        public static int airship_appkey = 2131951643;
        public static int airship_appkey_dev = 2131951644;
        public static int airship_appsecret = 2131951645;
        public static int airship_appsecret_dev = 2131951646;
        public static int analytics_visionname = 2131951647;
        public static int app_name = 2131951649;
        public static int channel_id = 2131951664;
        public static int channel_name = 2131951665;
        public static int com_crashlytics_android_build_id = 2131951671;
        public static int config_agenda = 2131951690;
        public static int config_concours = 2131951691;
        public static int config_epg = 2131951692;
        public static int config_info = 2131951693;
        public static int config_main = 2131951694;
        public static int config_radioname = 2131951697;
        public static int config_spreaker = 2131951698;
        public static int config_spreaker_bearer = 2131951699;
        public static int config_spreaker_episodes = 2131951700;
        public static int config_tag = 2131951701;
        public static int config_webradios = 2131951702;
        public static int config_whatsapp = 2131951703;
        public static int default_web_client_id = 2131951707;
        public static int didomi_apikey = 2131951726;
        public static int facebook_app_id = 2131951986;
        public static int fcm_sender_id = 2131951991;
        public static int firebase_database_url = 2131951992;
        public static int gcm_defaultSenderId = 2131951993;
        public static int gemius_app = 2131951994;
        public static int gemius_appname = 2131951995;
        public static int gemius_id = 2131951996;
        public static int gemius_key = 2131951997;
        public static int gemius_playerid = 2131951998;
        public static int gemius_sdk_placeholder_app_id = 2131951999;
        public static int google_api_key = 2131952000;
        public static int google_app_id = 2131952001;
        public static int google_crash_reporting_api_key = 2131952002;
        public static int google_storage_bucket = 2131952003;
        public static int info_more = 2131952006;
        public static int menu_events = 2131952055;
        public static int openid_authorizeRedirectUrl = 2131952143;
        public static int openid_clientId = 2131952144;
        public static int openid_discoverUrl = 2131952145;
        public static int openid_endsessionRedirectUrl = 2131952146;
        public static int piano_domain = 2131952152;
        public static int piano_site = 2131952153;
        public static int project_id = 2131952155;
        public static int slug = 2131952171;
        public static int title_activity_splash = 2131952175;
        private string() {}
    }

    public static final class xml {
        public static int automotive_app_description = 2132213760;
        public static int network_security_config = 2132213766;
        private xml() {}
    }
}
