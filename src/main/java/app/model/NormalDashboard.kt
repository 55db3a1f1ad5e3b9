/*
 * A dashboard id and type, parcelable through the Parcelize-generated implementation.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NormalDashboard(val id: Int, val dashboardType: NormalDashboardType) : Parcelable
