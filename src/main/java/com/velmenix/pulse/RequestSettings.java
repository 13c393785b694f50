package com.velmenix.pulse;

import android.text.TextUtils;

import pulse.core.impl.PulseException;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RequestSettings holds client-specified settings related to ad requests and creative selection.
 */
public class RequestSettings {

    /**
     * The behavior for when a session is started at a non-zero playback position.
     */
    public enum SeekMode {
        /**
         * Default is IGNORE, set in the constructor.
         */
        IGNORE,
        PLAY_FIRST,
        PLAY_LAST,
        PLAY_ALL_ADS
    }

    /**
     * Specify The type of insertion point.
     */
    public enum InsertionPointType {
        /**
         * An ad break that occurs before the video content begins playing.
         */
        ON_BEFORE_CONTENT,
        /**
         * An ad break that occurs at a certain playback position.
         */
        PLAYBACK_POSITION,
        /**
         * An ad break that occurs after the video content has finished playing.
         */
        ON_CONTENT_END,
        /**
         * An ad break that occurs while video playback is paused.
         */
        ON_PAUSE,
        /**
         * An ad break that occurs at a certain playback time.
         */
        PLAYBACK_TIME
    }

    /**
     * Whether an ad break is of type preroll, midroll, or postroll.
     */
    public enum AdBreakType {
        /**
         * Preroll ad.
         */
        PREROLL,
        /**
         * Midroll ad.
         */
        MIDROLL,
        /**
         * Postroll ad.
         */
        POSTROLL
    }

    /**
     * Live event options.
     */
    public enum Live {
        DISABLE_ALL,
        ALL_TRACKINGS,
        SESSION_LOOKUP,
        LOCATION_LOOKUP,
        REAL_TIME_BIDDING
    }

    /**
     * Numeric settings default to zero; validate rejects negative values but accepts zero.
     */
    public int width;
    public int height;
    public int maxBitRate;
    public String advertisingID;
    public String applicationID;
    public String applicationName;
    public String applicationVersion;
    public String applicationBundle;
    public String storeUrl;
    /**
     * Positions are in seconds; a value present in both this and the non-linear list fails
     * validation.
     */
    public List<Float> linearPlaybackPositions;
    public List<Float> nonlinearPlaybackPositions;
    public List<InsertionPointType> insertionPointFilter;
    public List<Live> liveParameters;

    public String gdprConsentString;
    /**
     * Tri-state so the request can distinguish an explicit false from never set, see
     * isExplicitlySet.
     */
    public ActivationState gdprEnabledState;
    public ActivationState gdprPersonalDataState;

    public int maxLinearBreakDuration;
    public double startAdTimeout;
    public double thirdPartyTimeout;
    public double totalPassbackTimeout;
    public int breakNumber;
    public int midrollBreakNumber;
    public URL referrerURL;
    public ActivationState assetFilteringDisabledState;
    public ActivationState cacheBustingDisabledState;
    public SeekMode seekMode;

    /**
     * Set to true only by setPulseIntegrationLevel; createSession always sets it.
     */
    public boolean pulseIntegrationLevel;

    /**
     * Defines the customer-facing app version.
     *
     * @param version The customer-facing app version. Defaults to null.
     */
    public void setApplicationVersion(String version) {
        this.applicationVersion = version;
    }

    /**
     * Specifies preferred width for end user application’s video player.
     *
     * @param width    The preferred video player width in pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Specifies the store URL.
     *
     * @param storeUrl The store URL. Defaults to null.
     */
    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    /**
     * Specifies the preferred value for maximum bit rate
     * for alternative medias in VAST responses.
     *
     * @param maxBitRate The preferred value for maximum bit rate.
     */
    public void setMaxBitRate(int maxBitRate) {
        this.maxBitRate = maxBitRate;
    }

    /**
     * Specifies the package name of the app that renders the ad.
     *
     * @param applicationBundle The package name of the app.
     */
    public void setApplicationBundle(String applicationBundle) {
        this.applicationBundle = applicationBundle;
    }

    /**
     * Specifies preferred height for end user application’s video player.
     *
     * @param height The preferred video player height in pixels.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Defines the GDPR data consent string.
     *
     * @param gdprConsentString IAB GDPR consent string, or null if not available.
     */
    public void setGdprConsentString(String gdprConsentString) {
        this.gdprConsentString = gdprConsentString;
    }

    /**
     * Enables or disables ad asset filtering.
     *
     * @param assetFilteringDisabled If true asset filtering is disabled - the default is false where asset filtering is enabled.
     */
    public void disableAssetFiltering(boolean assetFilteringDisabled) {
        // The state stores "disabled", so true maps to ACTIVE.
        if (assetFilteringDisabled) {
            assetFilteringDisabledState = ActivationState.ACTIVE;
        } else {
            assetFilteringDisabledState = ActivationState.INACTIVE;
        }
    }

    /**
     * Specifies App ID for app distributed through the App Store.
     *
     * @param applicationID App ID for app distributed through the App Store, or null otherwise.
     */
    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * Specifies the app name.
     *
     * @param applicationName The app name. Defaults to null.
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * This tells Pulse what positions in the media (in seconds) should request
     * linear types of ads from the ad server.
     *
     * @param linearPlaybackPositions An array of time positions (in seconds) that should request linear type ads from the ad server.
     */
    public void setLinearPlaybackPositions(List<Float> linearPlaybackPositions) {
        this.linearPlaybackPositions = linearPlaybackPositions;
    }

    /**
     * Specifies the live parameters.
     *
     * @param playbackPositions The live parameters to use.
     */
    public void setLiveParameters(List<Live> playbackPositions) {
        this.liveParameters = playbackPositions;
    }

    /**
     * This tells Pulse what positions in the media (in seconds) should request
     * non-linear types of ads from the ad server.
     *
     * @param nonlinearPlaybackTimes An array of time positions (in seconds) that should request non-linear type ads from the ad server.
     */
    public void setNonlinearPlaybackPositions(List<Float> nonlinearPlaybackTimes) {
        this.nonlinearPlaybackPositions = nonlinearPlaybackTimes;
    }

    /**
     * Specifies which insertion point types ads should be requested for.
     *
     * @param insertionPointFilter An array of valid InsertionPointType
     */
    public void setInsertionPointFilter(List<InsertionPointType> insertionPointFilter) {
        this.insertionPointFilter = insertionPointFilter;
    }

    /**
     * Specifies the maximum linear break duration.
     *
     * @param maxLinearBreakDuration The maximum linear break duration. Should not be less than 0.
     */
    public void setMaxLinearBreakDuration(int maxLinearBreakDuration) {
        this.maxLinearBreakDuration = maxLinearBreakDuration;
    }

    /**
     * Set to true if you want to disable Pulse’s caching of ad content,
     * or false if you want to rely on Pulse’s caching.
     *
     * @param enforceCachebusting true caching of ad content will be disabled.
     */
    public void setEnforceCachebusting(boolean enforceCachebusting) {
        // ACTIVE means caching is disabled, i.e. cache busting is enforced.
        if (enforceCachebusting) {
            this.cacheBustingDisabledState = ActivationState.ACTIVE;
        } else {
            this.cacheBustingDisabledState = ActivationState.INACTIVE;
        }
    }

    public void setCacheBustingDisabledState(ActivationState cacheBustingDisabledState) {
        this.cacheBustingDisabledState = cacheBustingDisabledState;
    }

    /**
     * Specifies the SeekMode (default - IGNORE). See RequestSettings.SeekMode for details.
     *
     * @param seekMode Playback behavior when session is started at a non zero position.
     */
    public void setSeekMode(SeekMode seekMode) {
        this.seekMode = seekMode;
    }

    /**
     * Specifies whether GDPR is enabled.
     *
     * @param gdprEnabled set status.
     */
    public void enableGdpr(boolean gdprEnabled) {
        if (gdprEnabled) {
            this.gdprEnabledState = ActivationState.ACTIVE;
        } else {
            this.gdprEnabledState = ActivationState.INACTIVE;
        }
    }

    /**
     * Specifies whether GDPR personal data is included.
     *
     * @param gdprDataIncluded set status.
     */
    public void setGdprPersonalDataIncluded(boolean gdprDataIncluded) {
        if (gdprDataIncluded) {
            this.gdprPersonalDataState = ActivationState.ACTIVE;
        } else {
            this.gdprPersonalDataState = ActivationState.INACTIVE;
        }
    }

    /**
     * Specifies the start ad timeout (in seconds).
     *
     * @param startAdTimeout The timeout in seconds. Should not be less than 0.
     */
    public void setStartAdTimeout(double startAdTimeout) {
        this.startAdTimeout = startAdTimeout;
    }

    /**
     * Specifies amount of time Pulse will wait (in seconds) for third party Ad request to complete.
     *
     * @param thirdPartyTimeout The timeout in seconds. Should not be less than 0.
     */
    public void setThirdPartyTimeout(double thirdPartyTimeout) {
        this.thirdPartyTimeout = thirdPartyTimeout;
    }


    /**
     * Specifies the total timeout for all ads to return
     *
     * @param totalPassbackTimeout The timeout in seconds. Should not be less than 0.
     */
    public void setTotalPassbackTimeout(double totalPassbackTimeout) {
        this.totalPassbackTimeout = totalPassbackTimeout;
    }


    /**
     * Specifies total number of ad breaks your application is expecting (preroll, midroll, postroll cumulatively).
     *
     * @param breakNumber The total number of ad breaks your application is expecting.
     */
    public void setBreakNumber(int breakNumber) {
        this.breakNumber = breakNumber;
    }


    /**
     * Specifies number of midroll ad breaks you application expects.
     *
     * @param midrollBreakNumber The number of midroll ad breaks you application expects.
     */
    public void setMidrollBreakNumber(int midrollBreakNumber) {
        this.midrollBreakNumber = midrollBreakNumber;
    }


    /**
     * Defines the end user application's referrer URL.
     *
     * @param referrerURL The end user application's referrer URL. Defaults to null.
     */
    public void setReferrerURL(URL referrerURL) {
        this.referrerURL = referrerURL;
    }

    /**
     * Specify the device advertising identifier (IFA) numeric identifier.
     *
     * @param advertisingID Device advertising identifier (IFA) numeric identifier
     */
    public void setAdvertisingID(String advertisingID) {
        this.advertisingID = advertisingID;
    }


    public boolean isPulseIntegrationLevel() {
        return pulseIntegrationLevel;
    }

    public void setPulseIntegrationLevel() {
        this.pulseIntegrationLevel = true;
    }

    public boolean isGdprEnabled() {
        return gdprEnabledState == ActivationState.ACTIVE;
    }

    public boolean isAssetFilteringDisabled() {
        return assetFilteringDisabledState == ActivationState.ACTIVE;
    }
    /**
     * Returns true while the state is still UNDEFINED, so cache busting is enforced unless
     * explicitly turned off.
     */
    public boolean isCacheBustingEnforced() {
        return cacheBustingDisabledState != ActivationState.INACTIVE;
    }
    public SeekMode getSeekMode() {
        return seekMode;
    }

    public String getAdvertisingID() {
        return advertisingID;
    }

    public String getApplicationBundle() {
        return applicationBundle;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public int getBreakNumber() {
        return breakNumber;
    }

    /**
     * Returns null, never an empty list, when either list is null or empty or no position matches.
     */
    public List<Float> getDuplicatePlaybackPositions() {
        if (linearPlaybackPositions == null || linearPlaybackPositions.size() == 0) {
            return null;
        } else if (nonlinearPlaybackPositions == null || nonlinearPlaybackPositions.size() == 0) {
            return null;
        }
        List<Float> duplicates = new ArrayList<>();

        // Matching uses Float equality, so 10.0 and 10.0f match but 10.0 and 10.000001 do not.
        for (float linearPos : linearPlaybackPositions) {
            if (nonlinearPlaybackPositions.contains(linearPos)) {
                duplicates.add(linearPos);
            }
        }
        if (duplicates.size() != 0) {
            return duplicates;
        } else {
            return null;
        }
    }

    public String getGdprConsentString() {
        return gdprConsentString;
    }

    public int getHeight() {
        return height;
    }

    public List<InsertionPointType> getInsertionPointFilter() {
        return insertionPointFilter;
    }

    public List<Float> getLinearPlaybackPositions() {
        return linearPlaybackPositions;
    }

    public List<Live> getLiveParameters() {
        return liveParameters;
    }

    public int getMaxBitRate() {
        return maxBitRate;
    }

    public int getMaxLinearBreakDuration() {
        return maxLinearBreakDuration;
    }

    public int getMidrollBreakNumber() {
        return midrollBreakNumber;
    }

    public List<Float> getNonlinearPlaybackPositions() {
        return nonlinearPlaybackPositions;
    }

    public URL getReferrerURL() {
        return referrerURL;
    }

    public double getStartAdTimeout() {
        return startAdTimeout;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public double getThirdPartyTimeout() {
        return thirdPartyTimeout;
    }

    public double getTotalPassbackTimeout() {
        return totalPassbackTimeout;
    }

    public int getWidth() {
        return width;
    }

    /**
     * UNDEFINED and INACTIVE both read as false.
     */
    public Boolean isGdprPersonalDataIncluded() {
        if (gdprPersonalDataState == ActivationState.ACTIVE) {
            return true;
        }
        return false;
    }


    /**
     * Zero passes every range check here; only strictly negative values throw, and only the first
     * failing field is reported.
     */
    public void validate() throws PulseException {
        if (getWidth() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings width must be a positive value.");
        }
        if (getHeight() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings height must be a positive value.");
        }
        if (getMaxBitRate() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings bitrate must be a positive value.");
        }
        if (getMaxLinearBreakDuration() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings maxLinearBreakDuration must be a positive value.");
        }
        if (getStartAdTimeout() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings startAdTimeout must be a positive value.");
        }
        if (getThirdPartyTimeout() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings thirdPartyTimeout must be a positive value.");
        }
        if (getTotalPassbackTimeout() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings totalPassbackTimeout must be a positive value.");
        }
        if (getBreakNumber() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings breakNumber must be a positive value.");
        }
        if (getMidrollBreakNumber() < 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "requestSettings midrollBreakNumber must be a positive value.");
        }

        // Rejects positions requested as both linear and non-linear, e.g. linear [5.0, 30.0] and
        // non-linear [30.0] fails on 30.0.
        List<Float> duplicatePlaybackPositions = getDuplicatePlaybackPositions();
        if (duplicatePlaybackPositions != null && duplicatePlaybackPositions.size() > 0) {
            throw new PulseException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "Both linear and non-linear ads requested for playback position:" + TextUtils.join(", ", duplicatePlaybackPositions));
        }

        // Only a non-empty filter lacking PLAYBACK_POSITION reaches the checks below, and they
        // currently reject nothing.
        if (getInsertionPointFilter() != null &&
                !getInsertionPointFilter().contains(InsertionPointType.PLAYBACK_POSITION)) {
            if (!getInsertionPointFilter().isEmpty()) {
                if (getLinearPlaybackPositions() != null && getLinearPlaybackPositions().size() > 0) {

                }

                if (getNonlinearPlaybackPositions() != null && getNonlinearPlaybackPositions().size() > 0) {

                }
            }
        }

    }

    /**
     * Copy returns a copy of the current request settings instance.
     *
     * @return a copy of the current request settings instance
     */
    public RequestSettings copy() {

        RequestSettings requestSettings = new RequestSettings();
        requestSettings.setWidth(this.width);
        requestSettings.setHeight(this.height);
        requestSettings.setMaxBitRate(this.maxBitRate);
        requestSettings.setAdvertisingID(this.advertisingID);
        requestSettings.setApplicationID(this.applicationID);
        requestSettings.setApplicationName(this.applicationName);
        requestSettings.setApplicationVersion(this.applicationVersion);
        requestSettings.setApplicationBundle(this.applicationBundle);
        requestSettings.setStoreUrl(this.storeUrl);

        // Null lists become empty lists in the copy, so a copy of unset settings is not identical
        // in nullness to the source.
        requestSettings.setLinearPlaybackPositions(new ArrayList<>(linearPlaybackPositions == null ? Collections.<Float>emptyList() : linearPlaybackPositions));
        requestSettings.setNonlinearPlaybackPositions(new ArrayList<>(nonlinearPlaybackPositions == null ? Collections.<Float>emptyList() : nonlinearPlaybackPositions));
        requestSettings.setInsertionPointFilter(new ArrayList<>(insertionPointFilter == null ? Collections.<RequestSettings.InsertionPointType>emptyList() : insertionPointFilter));
        if (this.liveParameters != null) {
            // Like the lists above, the live parameter list is copied.
            requestSettings.setLiveParameters(new ArrayList<>(liveParameters));
        }

        requestSettings.setGdprConsentString(this.gdprConsentString);
        // Assigned directly so the UNDEFINED state is preserved; the boolean setters could not
        // express it.
        requestSettings.gdprEnabledState = this.gdprEnabledState;
        requestSettings.gdprPersonalDataState = this.gdprPersonalDataState;

        requestSettings.setStartAdTimeout(this.startAdTimeout);
        requestSettings.setThirdPartyTimeout(this.thirdPartyTimeout);
        requestSettings.setTotalPassbackTimeout(this.totalPassbackTimeout);


        requestSettings.setBreakNumber(this.breakNumber);
        requestSettings.setMidrollBreakNumber(this.midrollBreakNumber);

        requestSettings.setReferrerURL(this.referrerURL);
        requestSettings.setMaxLinearBreakDuration(this.maxLinearBreakDuration);

        requestSettings.pulseIntegrationLevel = this.pulseIntegrationLevel;
        requestSettings.setAssetFilteringDisabledState(this.assetFilteringDisabledState);
        requestSettings.setCacheBustingDisabledState(this.cacheBustingDisabledState);
        requestSettings.setSeekMode(this.seekMode);
        return requestSettings;
    }

    public void setAssetFilteringDisabledState(ActivationState assetFilteringDisabledState) {
        this.assetFilteringDisabledState = assetFilteringDisabledState;
    }

    /**
     * Returns whether the named property was explicitly set.
     */
    public boolean isExplicitlySet(String property) {
        // Property names must match these exact strings; any other name, including a misspelling,
        // returns false.
        if (property.equals("assetFilteringDisabled")) {
            return assetFilteringDisabledState != ActivationState.UNDEFINED;
        }

        if (property.equals("cacheBustingEnforced")) {
            return cacheBustingDisabledState != ActivationState.UNDEFINED;
        }
        if (property.equals("enableGdpr")) {
            return gdprEnabledState != ActivationState.UNDEFINED;
        }
        if (property.equals("gdprPersonaDataIncluded")) {
            return gdprPersonalDataState != ActivationState.UNDEFINED;
        }
        return false;
    }

    /**
     * Every tri-state starts UNDEFINED so isExplicitlySet can tell whether a setter was called.
     */
    public RequestSettings() {
        this.assetFilteringDisabledState = ActivationState.UNDEFINED;
        this.cacheBustingDisabledState = ActivationState.UNDEFINED;
        this.seekMode = SeekMode.IGNORE;
        this.gdprEnabledState = ActivationState.UNDEFINED;
        this.gdprPersonalDataState = ActivationState.UNDEFINED;
        this.pulseIntegrationLevel = false;
    }

    /**
     * UNDEFINED means never set; ACTIVE and INACTIVE mean set to true or false through the
     * matching setter.
     */
    public enum ActivationState {
        UNDEFINED,
        ACTIVE,
        INACTIVE
    }
}
