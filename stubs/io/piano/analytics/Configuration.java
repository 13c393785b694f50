// Stand-in for the Piano Analytics SDK (not served here): the collect domain and site of the events.
package io.piano.analytics;

public class Configuration {
    final String collectDomain;
    final int site;

    private Configuration(String collectDomain, int site) {
        this.collectDomain = collectDomain;
        this.site = site;
    }

    public static class Builder {
        private String collectDomain = "";
        private int site = 0;

        public Builder withCollectDomain(String collectDomain) {
            this.collectDomain = collectDomain;
            return this;
        }

        public Builder withSite(int site) {
            this.site = site;
            return this;
        }

        public Configuration build() {
            return new Configuration(collectDomain, site);
        }
    }
}
