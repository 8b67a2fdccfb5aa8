// Stand-in for expo-updates' Room database: hands out its JSON data DAO, null when it has none.
package expo.modules.updates.db

import unnamed.StaticBuildDataDao

class UpdatesDatabase(private val jsonDataDao: StaticBuildDataDao?) {
    fun jsonDataDao(): StaticBuildDataDao? = jsonDataDao
}
