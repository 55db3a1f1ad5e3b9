/*
 * Profile details for a User, mapped to JSON by Gson. gender and data_unit go through their own
 * TypeAdapter classes. contact_email, phone, address and picture have @Expose(serialize = false),
 * so under Expose-based exclusion they are read but never written. The two Uri fields carry no
 * @Expose at all.
 */
package tw.com.prinevia.bikonnect2.data

import android.net.Uri

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import tw.com.prinevia.bikonnect2.data.adapter.DataUnitEnumTypeAdapter
import tw.com.prinevia.bikonnect2.data.adapter.GenderEnumTypeAdapter

import app.model.DataUnit
import app.model.Gender

@Keep
data class UserInfo(
    @Expose
    @JsonAdapter(GenderEnumTypeAdapter::class)
    var gender: Gender? = Gender.NOT_SAY,
    @Expose
    var height: Float? = null,
    @Expose
    var weight: Float? = null,
    @Expose
    @JsonAdapter(DataUnitEnumTypeAdapter::class)
    @SerializedName("data_unit")
    var dataUnit: DataUnit? = DataUnit.METRIC,
    @Expose
    var country: String? = "",
    @Expose
    var birthday: String? = "",
    @Expose(serialize = false)
    @SerializedName("contact_email")
    var contactEmail: String? = "",
    @Expose(serialize = false)
    var phone: String? = "",
    @Expose(serialize = false)
    var address: String? = "",
    @Expose(serialize = false)
    var picture: String? = "",
    @Expose
    @SerializedName("cover_picture")
    var coverPicture: String = "",
    var pictureUri: Uri? = null,
    var coverPictureUri: Uri? = null
) {

    /**
     * Folds all thirteen constructor properties, the set the generated equals compares,
     * multiplying by 31 at each step; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = gender?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (dataUnit?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (contactEmail?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        // coverPicture is non-null, so it is hashed without a null check.
        result = 31 * result + coverPicture.hashCode()
        result = 31 * result + (pictureUri?.hashCode() ?: 0)
        result = 31 * result + (coverPictureUri?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints neither coverPicture nor the two Uri fields.
     */
    override fun toString(): String {
        return "UserInfo(gender=$gender, height=$height, weight=$weight, " +
            "dataUnit=$dataUnit, country='$country', birthday='$birthday'" +
            ", contactEmail=$contactEmail, phone='$phone', address='$address', picture='$picture')"
    }
}
