/*
 * Plain holder for an ad system's name and version strings, each with a getter and setter.
 */
package com.velmenix.pulse;

public class AdSystem {
  public String name;
  public String version;

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
