/*
 * Holds an uploaded file's metadata as decoded by Moshi and lets it travel through Android
 * parcels. writeToParcel writes the fields in a fixed order and then hands off to the nested
 * direct-upload object. The private factory function reads them back in that same order, so the
 * two must change together.
 */
package com.evberio.hey.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    @Json(name = "id") val id: String,
    @Json(name = "key") val key: String,
    @Json(name = "filename") val fileName: String,
    @Json(name = "content_type") val contentType: String,
    @Json(name = "byte_size") val byteSize: Long,
    @Json(name = "signed_id") val signedId: String,
    @Json(name = "attachable_sgid") val attachableSgid: String,
    @Json(name = "direct_upload") val directUpload: DirectUpload,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(key)
            writeString(fileName)
            writeString(contentType)
            writeLong(byteSize)
            writeString(signedId)
            writeString(attachableSgid)
            // Written last, so DirectUpload(parcel) must read exactly what its own writeToParcel
            // writes.
            directUpload.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> =
            object : Parcelable.Creator<Attachment> {
                override fun createFromParcel(parcel: Parcel): Attachment = Attachment(parcel)

                override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
            }
    }
}

/**
 * Each null string read from the parcel becomes an empty string, so the non-null constructor
 * parameters are always satisfied.
 */
private fun Attachment(parcel: Parcel) =
    Attachment(
        id = parcel.readString().orEmpty(),
        key = parcel.readString().orEmpty(),
        fileName = parcel.readString().orEmpty(),
        contentType = parcel.readString().orEmpty(),
        byteSize = parcel.readLong(),
        signedId = parcel.readString().orEmpty(),
        attachableSgid = parcel.readString().orEmpty(),
        directUpload = DirectUpload(parcel),
    )
