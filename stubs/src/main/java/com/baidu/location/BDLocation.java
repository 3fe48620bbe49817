// Stand-in for the Baidu Location SDK's location result (see LocationClient). A result without a
// fix carries Baidu's "no fix" coordinates (Double.MIN_VALUE, 4.9E-324) and no address.
package com.baidu.location;

public class BDLocation {
  private final double latitude;
  private final double longitude;
  private final String addrStr;

  BDLocation(double latitude, double longitude, String addrStr) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.addrStr = addrStr;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getAddrStr() {
    return addrStr;
  }
}
