package app.dao

import m3.j_2
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl
import app.model.Dashboard

class DashboardUpdateAdapter(val dao: DashboardDao, database: BikonnectRoomDatabase_Impl) :
    j_2<Dashboard>(database) {
    /**
     * Three placeholders: the new id, the new type, then the id that selects the row to change.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `dashboard` SET `id` = ?,`dashboardType` = ? WHERE `id` = ?"
}
