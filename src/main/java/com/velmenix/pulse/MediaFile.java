/*
 * Stores one media file entry: its URI, API framework, delivery method, codec, MIME type, width,
 * height and bit rate. There is one setter and one getter for each of the eight fields. The fields
 * are also public, so they can be assigned directly; neither route checks values.
 */
package com.velmenix.pulse;

import java.net.URI;

public class MediaFile {

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public void setDeliveryMethod(DeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Distinguishes progressive download from streaming delivery.
     */
    public enum DeliveryMethod {
        PROGRESSIVE,
        STREAMING
    }

    public URI getURI() {
        return uri;
    }


    public String getAPIFramework() {
        return apiFramework;
    }


    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }


    public String getCodec() {
        return codec;
    }


    public String getMimeType() {
        return mimeType;
    }


    public int getWidth() {
        return width;
    }


    public int getHeight() {
        return height;
    }


    public int getBitRate() {
        return bitRate;
    }

    /**
     * Public and unvalidated; an unset int stays 0 and an unset reference stays null.
     */
    public URI uri;
    public String apiFramework;
    public DeliveryMethod deliveryMethod;
    public String codec;
    public String mimeType;
    public int width;
    public int height;
    public int bitRate;
}
