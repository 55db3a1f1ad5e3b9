/*
 * Holds one EntityInsertAdapter over the database and runs nothing itself.
 */
package app.dao

import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl

class BikeStatementHolder(
      val database: BikonnectRoomDatabase_Impl) {
    val statement: EntityInsertAdapter = EntityInsertAdapter(database, 1)
}
