/*
 * Holds one verification entry: a vendor, a parameter string, a browserOptional flag, and a
 * resource URL with an API framework name for each of JavaScript and Flash. It implements
 * Trackable through its own TrackingEvents instance, created with the object and held in a final
 * field, so getTrackingEvents returns the same set for the object's whole life.
 */
package com.velmenix.pulse;

import sdk.core.impl.Trackable;
import sdk.core.impl.TrackingEvents;

import java.net.URL;

public class AdVerification implements Trackable {
  public final TrackingEvents trackingEvents = new TrackingEvents();
  public String vendor;
  public boolean browserOptional;
  public String verificationParameters;
  public URL javaScriptResource;
  public String javaScriptApiFramework;
  public URL flashResource;
  public String flashApiFramework;

  public boolean getBrowserOptional() {
    return browserOptional;
  }

  public String getFlashApiFramework() {
    return flashApiFramework;
  }

  public URL getFlashResource() {
    return flashResource;
  }

  public String getJavaScriptApiFramework() {
    return javaScriptApiFramework;
  }

  public URL getJavaScriptResource() {
    return javaScriptResource;
  }

  @Override
  public TrackingEvents getTrackingEvents() {
    return trackingEvents;
  }

  public String getVendor() {
    return vendor;
  }

  public String getVerificationParameters() {
    return verificationParameters;
  }

  /**
   * Takes a boxed Boolean that unboxes into the primitive field, so passing null throws
   * NullPointerException.
   */
  public void setBrowserOptional(Boolean browserOptional) {
    this.browserOptional = browserOptional;
  }

  public void setFlashApiFramework(String flashApiFramework) {
    this.flashApiFramework = flashApiFramework;
  }

  public void setFlashResource(URL flashResource) {
    this.flashResource = flashResource;
  }

  public void setJavaScriptApiFramework(String javaScriptApiFramework) {
    this.javaScriptApiFramework = javaScriptApiFramework;
  }

  public void setJavaScriptResource(URL javaScriptResource) {
    this.javaScriptResource = javaScriptResource;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  public void setVerificationParameters(String verificationParameters) {
    this.verificationParameters = verificationParameters;
  }
}
