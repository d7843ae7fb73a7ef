/*
 * Describes a quote rendered as an image, with its size and date. It can be read from JSON through
 * Moshi and passed between Android components as a Parcelable. The private Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR sends each parcel
 * read to that constructor.
 */
package fr.melrolia.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuoteImage(
    val id: Long,
    val quote: String,
    val author: String?,
    val facebook_post: String?,
    val image: String,
    val width: Int,
    val height: Int,
    val date: String
) : Parcelable {
    /**
     * Reads must follow the write order below; swapping two reads of the same type would silently
     * mix up fields.
     */
    private constructor(parcelIn: Parcel) : this(
        parcelIn.readLong(),
        parcelIn.readString()!!,
        parcelIn.readString(),
        parcelIn.readString(),
        parcelIn.readString()!!,
        parcelIn.readInt(),
        parcelIn.readInt(),
        parcelIn.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(quote)
        dest.writeString(author)
        dest.writeString(facebook_post)
        dest.writeString(image)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuoteImage> = object : Parcelable.Creator<QuoteImage> {
            override fun createFromParcel(source: Parcel): QuoteImage {
                return QuoteImage(source)
            }

            override fun newArray(size: Int): Array<QuoteImage?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Shared sentinel with id 0, empty strings and zero size; it is a real object, not null.
         */
        val NOT_FOUND: QuoteImage = QuoteImage(0, "", null, null, "", 0, 0, "")
    }
}
