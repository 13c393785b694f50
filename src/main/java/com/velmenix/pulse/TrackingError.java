package com.velmenix.pulse;

import pulse.internal.model.NonLinearCreative;
import pulse.internal.model.Trackable;

public enum TrackingError {

  /**
   * Occurs when the response shows an ad not supported by
   * the video player.
   */
  AD_TYPE_NOT_SUPPORTED,
  /**
   * Occurs when the video player receives a response from an ad
   * server, but not an ad.
   */
  AD_NO_AD,
  /**
   * Occurs when an error occurs during the ad display that does not
   * have a VAST-defined error code.
   */
  AD_GENERAL_ERROR,
  /**
   * The video player was unable to reach the media file,
   * the media file does not exist, or the server cannot
   * connect to the host of the media file.
   */
  CREATIVE_MEDIA_FILE_NOT_FOUND,
  /**
   * The video player made attempts to reach the media file, but it
   * was taking too long (a timeout occurred).
   */
  CREATIVE_MEDIA_FILE_TIMEOUT,
  /**
   * The given encoding of the media file is not supported by the video player
   */
  CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND,
  /**
   * There was an error displaying the media file, even though the media file exists
   */
  CREATIVE_MEDIA_FILE_DISPLAY_ERROR;

  /**
   * @return ErrorCode converted from this TrackingError
   */
  public ErrorCode toErrorCode(Trackable trackable) {
    // The result depends on both this value and the kind of trackable. Any pair not listed here
    // returns INVALID_ERROR. So does a null trackable, because instanceof is false for null.
    // Passing an ad-level value with a creative, or the reverse, therefore never throws.
    if (trackable instanceof Ad) {
      switch (this) {
        case AD_TYPE_NOT_SUPPORTED:
          return ErrorCode.AD_TYPE_NOT_SUPPORTED;
        case AD_NO_AD:
          return ErrorCode.NO_VAST_RESPONSE_ERROR;
        case AD_GENERAL_ERROR:
          // A general error on an Ad always reports code 400, not 500.
          return ErrorCode.GENERAL_LINEAR_ERROR;
      }
    } else if (trackable instanceof LinearCreative) {
      switch(this) {
        case CREATIVE_MEDIA_FILE_NOT_FOUND:
          return ErrorCode.LINEAR_MEDIA_FILE_NOT_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_TIMEOUT:
          return ErrorCode.MEDIA_FILE_TIMEOUT_ERROR;
        case CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND:
          return ErrorCode.NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_DISPLAY_ERROR:
          return ErrorCode.MEDIA_FILE_DISPLAY_ERROR;
      }
    } else if (trackable instanceof NonLinearCreative) {
      // Non-linear creatives reuse the linear codes for timeout (402) and display (405). They get
      // their own codes for not found (502 rather than 401) and no supported resource (503 rather
      // than 403).
      switch(this) {
        case CREATIVE_MEDIA_FILE_NOT_FOUND:
          return ErrorCode.NON_LINEAR_MEDIA_FILE_NOT_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_TIMEOUT:
          return ErrorCode.MEDIA_FILE_TIMEOUT_ERROR;
        case CREATIVE_NO_SUPPORTED_MEDIA_FILE_FOUND:
          return ErrorCode.NO_SUPPORTED_NON_LINEAR_RESOURCE_FOUND_ERROR;
        case CREATIVE_MEDIA_FILE_DISPLAY_ERROR:
          return ErrorCode.MEDIA_FILE_DISPLAY_ERROR;
      }
    }

    // INVALID_ERROR carries code 0, which lies outside every numbered group below.
    return ErrorCode.INVALID_ERROR;
  }

  /**
   * Codes follow the VAST error numbering: 1xx parsing, 2xx ad response, 3xx wrapper, 4xx linear,
   * 5xx non-linear and 900 undefined.
   */
  public enum ErrorCode {
    INVALID_ERROR(0),
    XML_PARSING_ERROR(100),
    VAST_VALIDATION_ERROR(101),
    VAST_RESPONSE_ERROR(102),
    AD_TYPE_NOT_SUPPORTED(200),
    AD_LINEARITY_ERROR(201),
    AD_DURATION_ERROR(202),
    AD_SIZE_ERROR(203),
    AD_CATEGORY_MISSING_ERROR(204),
    WRAPPER_ERROR(300),
    WRAPPER_TIMEOUT_ERROR(301),
    WRAPPER_LIMIT_REACHED_ERROR(302),
    NO_VAST_RESPONSE_ERROR(303),
    INLINE_AD_DISPLAY_TIMEOUT(304),
    GENERAL_LINEAR_ERROR(400),
    LINEAR_MEDIA_FILE_NOT_FOUND_ERROR(401),
    MEDIA_FILE_TIMEOUT_ERROR(402),
    NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR(403),
    MEDIA_FILE_DISPLAY_ERROR(405),
    CONDITIONAL_AD_REJECTED_ERROR(408),
    INTERACTIVE_UNIT_NOT_EXECUTED_ERROR(409),
    VERIFICATION_UNIT_NOT_EXECUTED_ERROR(410),
    GENERAL_NON_LINEAR_ERROR(500),
    NON_LINEAR_MEDIA_FILE_NOT_FOUND_ERROR(502),
    NO_SUPPORTED_NON_LINEAR_RESOURCE_FOUND_ERROR(503),
    UNDEFINED_ERROR(900);
    public int code;
    ErrorCode(int codeID) {
      code = codeID;
    }
  }

  /**
   * This is not produced by toErrorCode. Shared names carry the same numbers as ErrorCode, but
   * codes 1 and 2 exist only here.
   */
  public enum PulseError {
    START_AD_TIMEOUT_ERROR(1),
    PASSBACK_TIMEOUT_ERROR(2),
    XML_PARSING_ERROR(100),
    VAST_VALIDATION_ERROR(101),
    VAST_RESPONSE_ERROR(102),
    AD_TYPE_NOT_SUPPORTED_ERROR(200),
    AD_LINEARITY_ERROR(201),
    WRAPPER_ERROR(300),
    WRAPPER_TIMEOUT_ERROR(301),
    NO_VAST_RESPONSE_ERROR(303),
    GENERAL_LINEAR_ERROR(400),
    LINEAR_MEDIA_FILE_NOT_FOUND_ERROR(401),
    MEDIA_FILE_TIMEOUT_ERROR(402),
    NO_SUPPORTED_MEDIA_FILE_FOUND_ERROR(403),
    MEDIA_FILE_DISPLAY_ERROR(405),
    UNDEFINED_ERROR(900);
    public int code;
    PulseError(int codeID) {
      this.code = codeID;
    }
  }
}
