/*
 * Declares each schema step as a VersionedMigration from its start version, end version and branch
 * number, then collects the steps in all.
 */
package app.migration

/**
 * The thirteen schema steps of BikonnectRoomDatabase, from version 1 to 14, in version order. Each
 * is a VersionedMigration whose branch number is the step's place among the steps' names in
 * sorted order ("10_11" sorts before "1_2"), which is how the branches are numbered there.
 */
object Migrations {
    /**
     * Branch 4: "10_11", "11_12", "12_13" and "13_14" sort before "1_2", which fills place 4.
     */
    val migration1 = VersionedMigration(1, 2, 4)
    val migration2 = VersionedMigration(2, 3, 5)
    val migration3 = VersionedMigration(3, 4, 6)
    val migration4 = VersionedMigration(4, 5, 7)
    val migration5 = VersionedMigration(5, 6, 8)
    val migration6 = VersionedMigration(6, 7, 9)
    val migration7 = VersionedMigration(7, 8, 10)
    val migration8 = VersionedMigration(8, 9, 11)
    val migration9 = VersionedMigration(9, 10, 12)
    /**
     * Branch 0, since "10_11" sorts first of all the step names.
     */
    val migration10 = VersionedMigration(10, 11, 0)
    val migration11 = VersionedMigration(11, 12, 1)
    val migration12 = VersionedMigration(12, 13, 2)
    val migration13 = VersionedMigration(13, 14, 3)

    /**
     * all keeps version order rather than branch order, so the steps run one after another from 1
     * to 14.
     */
    val all = arrayOf(migration1, migration2, migration3, migration4, migration5, migration6, migration7,
        migration8, migration9, migration10, migration11, migration12, migration13)
}
