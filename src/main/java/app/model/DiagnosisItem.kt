/*
 * A diagnosis row: drawable resource icon, title and status.
 */
package app.model

import androidx.annotation.DrawableRes
import diagnosis.DiagnosisStatus

data class DiagnosisItem(
    @DrawableRes val icon: Int,
    val title: String,
    val status: DiagnosisStatus
)
