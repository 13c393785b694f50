/*
 * Describes the content being played and its targeting data as plain fields with getters and
 * setters. Provider information is built as a new object: one setter constructs it from a provider
 * code and content identifier, the other from an existing instance, clearing it on null. validate
 * checks only the duration, and AdRequester.requestSession passes the metadata to SessionRequest
 * without changing it.
 */
package com.velmenix.pulse;

import sdk.core.impl.ContentProviderInformation;
import sdk.core.impl.ValidationException;

import java.util.List;
import java.util.Map;

public class ContentMetadata {

    public enum ContentForm {
        UNKNOWN,
        LONG,
        SHORT
    }

    public String identifier;
    public float duration;
    public String category;
    public String contentPartner;
    public List<String> tags;
    public List<String> flags;
    public Map<String, String> customParameters;
    public Map<String, String> accountCustomParameters;
    /**
     * New instances start as UNKNOWN rather than null.
     */
    public ContentForm contentForm = ContentForm.UNKNOWN;
    public ContentProviderInformation contentProviderInformation;

    /**
     * Builds a new instance through the copy constructor; a null argument clears the field.
     */
    public void copyContentProviderInformation(ContentProviderInformation copy) {
        if (copy != null) {
            this.contentProviderInformation = new ContentProviderInformation(copy);
        } else {
            this.contentProviderInformation = null;
        }
    }

    public Map<String, String> getAccountCustomParameters() {
        return accountCustomParameters;
    }

    public String getCategory() {
        return category;
    }

    public ContentForm getContentForm() {
        return contentForm;
    }

    /**
     * Returns null when no provider information is set instead of throwing.
     */
    public String getContentIdentifierOfContentProviderInformation() {
        return this.contentProviderInformation != null ? this.contentProviderInformation.contentIdentifier : null;
    }

    public String getContentPartner() {
        return contentPartner;
    }

    public ContentProviderInformation getContentProviderInformation() {
        return contentProviderInformation;
    }

    public Map<String, String> getCustomParameters() {
        return customParameters;
    }

    public float getDuration() {
        return duration;
    }

    public List<String> getFlags() {
        return flags;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Same null rule as the content identifier accessor.
     */
    public String getProviderCodeOfContentProviderInformation() {
        return this.contentProviderInformation != null ? this.contentProviderInformation.providerCode : null;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setAccountCustomParameters(Map<String, String> accountCustomParameters) {
        this.accountCustomParameters = accountCustomParameters;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentForm(ContentForm contentForm) {
        this.contentForm = contentForm;
    }

    public void setContentPartner(String contentPartner) {
        this.contentPartner = contentPartner;
    }

    public void setContentProviderInformation(String providerCode, String contentIdentifier) {
        this.contentProviderInformation = new ContentProviderInformation(providerCode, contentIdentifier);
    }

    public void setCustomParameters(Map<String, String> customParameters) {
        this.customParameters = customParameters;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFlags(List<String> flags) {
        this.flags = flags;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Only negative durations throw; zero passes. Example: -1.0 throws INVALID_VALUE in the CORE
     * domain, while 0.0 and 30.0 pass.
     */
    public void validate() throws ValidationException {
        if (getDuration() < 0) {
            throw new ValidationException(Error.Domain.CORE, Error.Core.INVALID_VALUE, "ContentMetadata duration must be a positive value.");
        }
    }
}
