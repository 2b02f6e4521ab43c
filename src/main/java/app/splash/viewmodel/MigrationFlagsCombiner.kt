/*
 * Pairs the two zipped migration flags, with user migration first and database clearing second.
 */
package app.splash.viewmodel

import io.reactivex.rxjava3.functions.BiFunction

object MigrationFlagsCombiner : BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {

    override fun apply(
        isUserMigrationRequired: Boolean,
        isDbClearRequired: Boolean,
    ): Pair<Boolean, Boolean> = isUserMigrationRequired to isDbClearRequired
}
