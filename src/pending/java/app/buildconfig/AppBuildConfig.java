package app.buildconfig;

import androidx.compose.ui.text.input.q_2;

import app.lambdas.BeaconStrings;

import app.util.QueryStringUtils;

import java.util.List;

import kotlin.collections.s_2;
import kotlin.text.n_2;

/**
 * Immutable build and device snapshot with value equality across all eight fields.
 */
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
    List<String> listOf = s_2.listOf((Object[]) new String[] {"emulator", "sdk_gphone", "google_sdk"});
    if (listOf == null || !listOf.isEmpty()) {
      for (String item : listOf) {
        if (n_2.T(this.deviceModel, item, true)) {
          // Every field is assigned above, so returning early here still leaves a fully built
          // object.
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
    // Every String field is dereferenced, so all must be non-null for equals and hashCode to work.
    return this.applicationId.equals(appBuildConfig.applicationId)
        && this.versionCode == appBuildConfig.versionCode
        && this.versionName.equals(appBuildConfig.versionName)
        && this.buildType.equals(appBuildConfig.buildType)
        && this.androidSdkLevel == appBuildConfig.androidSdkLevel
        && this.deviceManufacturer.equals(appBuildConfig.deviceManufacturer)
        && this.deviceModel.equals(appBuildConfig.deviceModel)
        && this.securityPatch.equals(appBuildConfig.securityPatch);
  }

  /**
   * Fields are folded in the same order equals compares them; keep both in step when adding a
   * field.
   */
  @Override // java.lang.Object
  public final int hashCode() {
    // Boolean.hashCode(false) is 1237, so the seed is 1237 * 31 = 38347, matching the fixed
    // debug=false printed by toString.
    int hash = QueryStringUtils.combineHash(Boolean.hashCode(false) * 31, 31, this.applicationId);
    int hash1 =
        QueryStringUtils.combineHash(
            QueryStringUtils.combineHash(
                BeaconStrings.combineInt(this.versionCode, hash, 31), 31, this.versionName),
            31, this.buildType);
    int hash2 =
        QueryStringUtils.combineHash(
            QueryStringUtils.combineHash(
                BeaconStrings.combineInt(this.androidSdkLevel, hash1, 31),
                31, this.deviceManufacturer),
            31, this.deviceModel);
    // securityPatch is added last, without a further multiply by 31.
    return this.securityPatch.hashCode() + hash2;
  }

  @Override // java.lang.Object
  public final String toString() {
    // debug=false is a literal here; no field backs it.
    StringBuilder sb =
        q_2.u(
            "AppBuildConfig(debug=false, applicationId=",
            this.applicationId,
            ", versionCode=",
            this.versionCode,
            ", versionName=");
    QueryStringUtils.appendAll(
        sb, this.versionName, ", buildType=", this.buildType, ", androidSdkLevel=");
    return q_2.q(
        sb.append(this.androidSdkLevel)
            .append(", deviceManufacturer=")
            .append(this.deviceManufacturer)
            .append(", deviceModel="),
        this.deviceModel,
        ", securityPatch=",
        this.securityPatch,
        ")");
  }
}
