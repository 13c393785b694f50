package com.privivan.rtl;

public final class R {

    private R() {
    }

    public static final class color {
        public static int app_black = 2131099678;
        public static int app_color = 2131099679;
        public static int app_color_dark = 2131099680;
        public static int app_color_light = 2131099681;
        public static int app_color_splash = 2131099682;
        public static int app_grey = 2131099683;
        public static int app_grey_light = 2131099684;
        public static int app_whatsapp = 2131099685;
        public static int app_white = 2131099686;
        public static int app_white_75 = 2131099687;
        public static int black = 2131099692;
        public static int dark_overlay = 2131099726;
        public static int grey = 2131099816;
        public static int light_blue_600 = 2131099819;
        public static int light_blue_900 = 2131099820;
        public static int light_blue_A200 = 2131099821;
        public static int light_blue_A400 = 2131099822;
        public static int purple_200 = 2131100660;
        public static int purple_500 = 2131100661;
        public static int purple_700 = 2131100662;
        public static int teal_200 = 2131100677;
        public static int teal_700 = 2131100678;
        public static int transparent_overlay = 2131100681;
        public static int white = 2131100709;

        private color() {
        }
    }

    public static final class drawable {
        public static int back = 2131230847;
        public static int close = 2131230856;
        public static int en_direct = 2131230910;
        public static int events_inactif = 2131230911;
        public static int events_picto = 2131230912;
        public static int gradient_vertical = 2131230996;
        public static int gradient_vertical_full = 2131230997;
        public static int home_inactif = 2131230998;
        public static int home_picto = 2131230999;
        public static int ic_launcher_background = 2131231013;
        public static int icon = 2131231023;
        public static int listen_picto = 2131231025;
        public static int loading = 2131231026;
        public static int loading2 = 2131231027;
        public static int logo_header = 2131231028;
        public static int logo_white = 2131231029;
        public static int message_inactif = 2131231128;
        public static int message_picto = 2131231129;
        public static int moncompte_inactif = 2131231130;
        public static int moncompte_picto = 2131231131;
        public static int ovalbackground = 2131231185;
        public static int pause = 2131231186;
        public static int pause2 = 2131231187;
        public static int placeholder = 2131231188;
        public static int play = 2131231189;
        public static int play2 = 2131231190;
        public static int radioplay_picto = 2131231192;
        public static int rectangle_color = 2131231193;
        public static int rectangle_colored = 2131231194;
        public static int rectangle_splash = 2131231195;
        public static int rectangle_white = 2131231196;
        public static int replay_inactif = 2131231197;
        public static int replay_picto = 2131231198;
        public static int shadowed_background = 2131231199;
        public static int watch_picto = 2131231264;
        public static int webradios_inactif = 2131231265;
        public static int webradios_picto = 2131231266;

        private drawable() {
        }
    }

    public static final class id {
        public static int AgendaFragmentView = 2131361793;
        public static int ConcoursFragmentView = 2131361797;
        public static int EmailSendButton = 2131362878;
        public static int EventsFragmentView = 2131361798;
        public static int LiveFragmentView = 2131361800;
        public static int MenuView = 2131361802;
        public static int MessageFragmentView = 2131361803;
        public static int MoncompteFragmentView = 2131361804;
        public static int NewsFragmentView = 2131361806;
        public static int ReplayFragmentView = 2131361807;
        public static int SmsIntro = 2131362879;
        public static int SmsTextInput = 2131362880;
        public static int idArticleFragmentView = 2131362206;
        public static int idArticleViewClose = 2131362207;
        public static int idArticleWebView = 2131362208;
        public static int idArticlesAgendaView = 2131362209;
        public static int idArticlesConcoursView = 2131362210;
        public static int idArticlesInfoView = 2131362211;
        public static int idArticlesNewsView = 2131362212;
        public static int idArticlesSportView = 2131362213;
        public static int idAvatar = 2131362214;
        public static int idButConnect = 2131362215;
        public static int idButDisconnect = 2131362216;
        public static int idButProfile = 2131362217;
        public static int idButRGPD = 2131362218;
        public static int idButSettings = 2131362219;
        public static int idCurrentReplayTitle = 2131362220;
        public static int idEmail = 2131362221;
        public static int idEmailText = 2131362222;
        public static int idLiveButtons = 2131362223;
        public static int idLiveFragmentCardView = 2131362224;
        public static int idLiveFragmentImageView = 2131362225;
        public static int idLiveFragmentNowPlayingBg = 2131362226;
        public static int idLiveFragmentView = 2131362227;
        public static int idLiveTexts = 2131362228;
        public static int idLoadPlayPauseMiniButtonHolder = 2131362229;
        public static int idMainView = 2131362230;
        public static int idName = 2131362231;
        public static int idNameText = 2131362232;
        public static int idNowPlayingCardView = 2131362233;
        public static int idNowPlayingHour = 2131362234;
        public static int idNowPlayingText = 2131362235;
        public static int idNowPlayingView = 2131362236;
        public static int idPlayingNowArtist = 2131362237;
        public static int idPlayingNowCover = 2131362238;
        public static int idPlayingNowCoverImage = 2131362239;
        public static int idPlayingNowTitle = 2131362240;
        public static int idPlaylistArtistText = 2131362241;
        public static int idPlaylistBgImage = 2131362242;
        public static int idPlaylistCloseButton = 2131362243;
        public static int idPlaylistFragmentView = 2131362244;
        public static int idPlaylistFrameLayout = 2131362245;
        public static int idPlaylistScrollView = 2131362246;
        public static int idPlaylistTimeText = 2131362247;
        public static int idPlaylistTitleText = 2131362248;
        public static int idPodcastSelectorLayout = 2131362249;
        public static int idRadioSelectorHPLayout = 2131362250;
        public static int idRadioSelectorLayout = 2131362251;
        public static int idRadioSelectorView = 2131362252;
        public static int idRadiosTitle = 2131362253;
        public static int idReplayFragmentView = 2131362254;
        public static int idReplaySelectorLayout = 2131362255;
        public static int idSmsFragmentView = 2131362881;
        public static int idSplasVideoView = 2131362256;
        public static int idSplashView = 2131362257;
        public static int idTopMenuEventsView = 2131362258;
        public static int idTopMenuMsgView = 2131362882;
        public static int idTopMenuRadioView = 2131362259;
        public static int idVideoCloseButton = 2131362260;
        public static int idVideoFragmentView = 2131362261;
        public static int idWebradiosFragmentView = 2131362262;
        public static int idWhatsappBut = 2131362263;
        public static int imageView = 2131362268;
        public static int listenButton = 2131362334;
        public static int logoView = 2131362337;
        public static int openIdName = 2131362443;
        public static int openIdPicto = 2131362444;
        public static int openIdPictoView = 2131362445;
        public static int videoView = 2131362841;
        public static int watchButton = 2131362877;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int fragment_agenda = 2131558569;
        public static int fragment_article = 2131558570;
        public static int fragment_concours = 2131558571;
        public static int fragment_events = 2131558572;
        public static int fragment_info = 2131558573;
        public static int fragment_live = 2131558574;
        public static int fragment_message = 2131558575;
        public static int fragment_moncompte = 2131558576;
        public static int fragment_msg = 2131558584;
        public static int fragment_news = 2131558577;
        public static int fragment_playlist = 2131558578;
        public static int fragment_radio = 2131558579;
        public static int fragment_replay = 2131558580;
        public static int fragment_sms = 2131558585;
        public static int fragment_sport = 2131558581;
        public static int fragment_video = 2131558582;
        public static int fragment_webradios = 2131558583;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int splash_anim = 2131886082;

        private raw() {
        }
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
        public static int close = 2131951670;
        public static int com_crashlytics_android_build_id = 2131951671;
        public static int config_agenda = 2131951690;
        public static int config_concours = 2131951691;
        public static int config_epg = 2131951692;
        public static int config_info = 2131951693;
        public static int config_main = 2131951694;
        public static int config_playlist = 2131951695;
        public static int config_playnow = 2131951696;
        public static int config_radioname = 2131951697;
        public static int config_spreaker = 2131951698;
        public static int config_spreaker_bearer = 2131951699;
        public static int config_spreaker_episodes = 2131951700;
        public static int config_tag = 2131951701;
        public static int config_webradios = 2131951702;
        public static int config_whatsapp = 2131951703;
        public static int dialog_openid_accept = 2131951709;
        public static int dialog_openid_cancel = 2131951710;
        public static int dialog_openid_required = 2131951711;
        public static int dialog_openid_title = 2131951712;
        public static int didomi_apikey = 2131951726;
        public static int facebook_app_id = 2131951986;
        public static int fcm_sender_id = 2131951991;
        public static int gemius_app = 2131951994;
        public static int gemius_appname = 2131951995;
        public static int gemius_id = 2131951996;
        public static int gemius_key = 2131951997;
        public static int gemius_playerid = 2131951998;
        public static int gemius_sdk_placeholder_app_id = 2131951999;
        public static int info_more = 2131952006;
        public static int listen = 2131952008;
        public static int logo_header = 2131952009;
        public static int menu_events = 2131952055;
        public static int mon_compte = 2131952056;
        public static int not_connected = 2131952130;
        public static int openid_authorizeRedirectUrl = 2131952143;
        public static int openid_clientId = 2131952144;
        public static int openid_discoverUrl = 2131952145;
        public static int openid_endsessionRedirectUrl = 2131952146;
        public static int piano_domain = 2131952152;
        public static int piano_site = 2131952153;
        public static int replay_discover_title = 2131952156;
        public static int skip_ad = 2131952170;
        public static int slug = 2131952171;
        public static int sms = 2131952172;
        public static int todo = 2131952176;
        public static int watch = 2131952305;
        public static int whatsapp = 2131952307;

        private string() {
        }
    }

    public static final class style {
        public static int SplashTheme = 2132017708;
        public static int ThemeOverlay_AndroidApp_FullscreenContainer = 2132017976;
        public static int Theme_AndroidApp = 2132017864;

        private style() {
        }
    }

    public static final class transition {
        public static int fade = 2132148224;

        private transition() {
        }
    }
}
