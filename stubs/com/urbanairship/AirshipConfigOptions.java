// Stand-in for the Airship push SDK (not served here): the options that the autopilot builds.
package com.urbanairship;

public class AirshipConfigOptions {
    public final String appKey;
    public final String appSecret;
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String site;
    public final int notificationAccentColor;
    public final int notificationIcon;
    public final String notificationChannel;
    public final String[] urlAllowListScopeOpenUrl;

    private AirshipConfigOptions(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        site = builder.site;
        notificationAccentColor = builder.notificationAccentColor;
        notificationIcon = builder.notificationIcon;
        notificationChannel = builder.notificationChannel;
        urlAllowListScopeOpenUrl = builder.urlAllowListScopeOpenUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private String developmentAppKey;
        private String developmentAppSecret;
        private String site = "US";
        private int notificationAccentColor;
        private int notificationIcon;
        private String notificationChannel;
        private String[] urlAllowListScopeOpenUrl = new String[0];

        public Builder setAppKey(String value) {
            appKey = value;
            return this;
        }

        public Builder setAppSecret(String value) {
            appSecret = value;
            return this;
        }

        public Builder setDevelopmentAppKey(String value) {
            developmentAppKey = value;
            return this;
        }

        public Builder setDevelopmentAppSecret(String value) {
            developmentAppSecret = value;
            return this;
        }

        public Builder setSite(String value) {
            site = value;
            return this;
        }

        public Builder setNotificationAccentColor(int value) {
            notificationAccentColor = value;
            return this;
        }

        public Builder setNotificationIcon(int value) {
            notificationIcon = value;
            return this;
        }

        public Builder setNotificationChannel(String value) {
            notificationChannel = value;
            return this;
        }

        public Builder setUrlAllowListScopeOpenUrl(String[] value) {
            urlAllowListScopeOpenUrl = value;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
