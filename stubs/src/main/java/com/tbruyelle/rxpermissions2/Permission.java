// Stand-in for RxPermissions' (com.tbruyelle.rxpermissions2, not served by Maven Central here)
// permission result: the permission's name, whether it is granted, and whether the platform says a
// rationale should be shown (denied without "don't ask again").
package com.tbruyelle.rxpermissions2;

public class Permission {
  public final String name;
  public final boolean granted;
  public final boolean shouldShowRequestPermissionRationale;

  public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }

  @Override
  public String toString() {
    return "Permission{name='" + name + "', granted=" + granted
        + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
  }
}
