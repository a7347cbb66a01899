package app.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import common.ParcelableCreator

/**
 * Parcelable request describing an [IntentSender] launch.
 *
 * @property intentSender The IntentSender to launch
 * @property fillInIntent Optional intent used to fill in the sent intent
 * @property flagsMask Mask of the flags to change
 * @property flagValues Values of the flags to change
 */
public class IntentSenderRequest (
  val intentSender: IntentSender,
  val fillInIntent: Intent?,
  val flagsMask: Int,
  val flagValues: Int
) : Parcelable {
  
  override fun describeContents(): Int = 0
  
  /**
   * Field order is intentSender, fillInIntent, flagsMask, then flagValues. The reader must follow
   * this order. writeParcelable also accepts the null fillInIntent.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(intentSender, flags)
    dest.writeParcelable(fillInIntent, flags)
    dest.writeInt(flagsMask)
    dest.writeInt(flagValues)
  }
  
  companion object {
    @JvmField
     val CREATOR: Parcelable.Creator<IntentSenderRequest> = ParcelableCreator(5)
  }
}
