/*
 * Holds a survey URL and its MIME type; setType writes the mimeType field that getMimeType reads.
 */
package com.velmenix.pulse;

import java.net.URL;

public class AdSurvey {
  public URL survey;
  public String mimeType;

  public String getMimeType() {
    return mimeType;
  }

  public URL getSurvey() {
    return survey;
  }

  public void setSurvey(URL survey) {
    this.survey = survey;
  }

  public void setType(String type) {
    this.mimeType = type;
  }
}
