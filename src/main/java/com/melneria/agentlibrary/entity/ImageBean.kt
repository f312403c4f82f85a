/*
 * Carries an image record through an Android Parcel; writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.melneria.agentlibrary.entity

import android.os.Parcel
import android.os.Parcelable

data class ImageBean(
    var fileId: String,
    val localId: Int,
    val imageType: String,
    val imageText: String,
    var url: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null string throws at the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeInt(localId)
        parcel.writeString(imageType)
        parcel.writeString(imageText)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageBean> {
        override fun createFromParcel(parcel: Parcel): ImageBean {
            return ImageBean(parcel)
        }

        /**
         * Returns an all-null array of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
