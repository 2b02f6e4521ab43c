package app.splash.viewmodel

/**
 * Keeps order: first is user migration, second is database clear.
 */
object MigrationFlagsCombiner : B6.b<Boolean, Boolean, Pair<Boolean, Boolean>> {

    override fun apply(
        isUserMigrationRequired: Boolean,
        isDbClearRequired: Boolean,
    ): Pair<Boolean, Boolean> = isUserMigrationRequired to isDbClearRequired
}
