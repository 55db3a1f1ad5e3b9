/*
 * Pairs an EquipmentKind with a string code; Gson converts the kind through EquipmentTypeAdapter,
 * and @Parcelize makes the pair Parcelable.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter

import tw.com.prinevia.bikonnect2.data.adapter.EquipmentTypeAdapter

import app.model.EquipmentKind

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EquipmentType(
    @Expose
    @JsonAdapter(EquipmentTypeAdapter::class)
    val type: EquipmentKind,
    @Expose
    val code: String
) : Parcelable
