package app.result

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import common.ParcelableCreator

/**
 * Result code and optional data returned by an activity.
 */
class ActivityResult (
  /**
   * The result code returned by the activity, such as
   * [Activity.RESULT_OK] or [Activity.RESULT_CANCELED], or a custom code.
   */
  public val resultCode: Int,
  /**
   * Optional data returned by the activity.
   */
  public val data: Intent?
) : Parcelable {
  

  override fun describeContents(): Int = 0
  
  override fun toString(): String {
    return "ActivityResult{" +
      "resultCode=" +
      when (resultCode) {
        // The two standard codes print by name. Custom codes print as raw numbers.
        Activity.RESULT_OK -> "RESULT_OK"
        Activity.RESULT_CANCELED -> "RESULT_CANCELED"
        else -> resultCode.toString()
      } +
      ", data=" +
      data +
      '}'
  }
  
  /**
   * Writes resultCode, then a 1 or 0 presence marker, then the intent only if present. A reader
   * has to consume the fields in this same order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(resultCode)
    parcel.writeInt(if (data != null) 1 else 0)
    data?.writeToParcel(parcel, flags)
  }
  
  companion object {
    @JvmField
     val CREATOR: Parcelable.Creator<ActivityResult> = ParcelableCreator(4)
  }
}
