/*
 * Value object holding application build details alongside device facts, all set once in the
 * constructor. After assigning fields, the constructor scans deviceModel for emulator markers
 * before finishing. equals compares every field; hashCode and toString also include a literal
 * debug value of false that has no field behind it.
 */
package app.buildconfig;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

public final class AppBuildConfig {
  public final String applicationId;
  public final String buildType;
  public final String deviceManufacturer;
  public final String deviceModel;
  public final String securityPatch;
  public final int versionCode;
  public final String versionName;
  public final int androidSdkLevel;

  public AppBuildConfig(
      String applicationId,
      int versionCode,
      String versionName,
      String buildType,
      int androidSdkLevel,
      String deviceManufacturer,
      String deviceModel,
      String securityPatch) {
    this.applicationId = applicationId;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.buildType = buildType;
    this.androidSdkLevel = androidSdkLevel;
    this.deviceManufacturer = deviceManufacturer;
    this.deviceModel = deviceModel;
    this.securityPatch = securityPatch;

    // Emulator check on the device model; the result is not kept
    List<String> listOf = Arrays.asList("emulator", "sdk_gphone", "google_sdk");
    // The list is a fixed three-element literal, so the null and empty tests always pass and the
    // loop runs.
    if (listOf == null || !listOf.isEmpty()) {
      for (String item : listOf) {
        // Matching ignores case, so a model such as "Android SDK_GPHONE" hits the second marker
        // and ends the constructor there.
        if (StringsKt.contains(this.deviceModel, item, true)) {
          return;
        }
      }
    }
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AppBuildConfig)) {
      return false;
    }
    AppBuildConfig appBuildConfig = (AppBuildConfig) obj;
    // String fields are compared with equals on this side, so a null string here makes equals
    // throw; the two ints are compared by value.
    return this.applicationId.equals(appBuildConfig.applicationId)
        && this.versionCode == appBuildConfig.versionCode
        && this.versionName.equals(appBuildConfig.versionName)
        && this.buildType.equals(appBuildConfig.buildType)
        && this.androidSdkLevel == appBuildConfig.androidSdkLevel
        && this.deviceManufacturer.equals(appBuildConfig.deviceManufacturer)
        && this.deviceModel.equals(appBuildConfig.deviceModel)
        && this.securityPatch.equals(appBuildConfig.securityPatch);
  }

  @Override // java.lang.Object
  public final int hashCode() {
    // Objects.hash accepts null elements, so hashCode tolerates null fields even where equals does
    // not; the leading false mirrors debug=false in toString.
    return java.util.Objects.hash(false, applicationId, versionCode, versionName, buildType,
        androidSdkLevel, deviceManufacturer, deviceModel, securityPatch);
  }

  @Override // java.lang.Object
  public final String toString() {
    return "AppBuildConfig(debug=false, applicationId=" + applicationId + ", versionCode="
        + versionCode + ", versionName=" + versionName + ", buildType=" + buildType
        + ", androidSdkLevel=" + androidSdkLevel + ", deviceManufacturer=" + deviceManufacturer
        + ", deviceModel=" + deviceModel + ", securityPatch=" + securityPatch + ")";
  }
}
