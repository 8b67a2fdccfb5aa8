// Stand-in for expo-updates' Room database: hands out its JSON data DAO (w() after R8), null when it has none.
package expo.modules.updates.db

import unnamed.StaticBuildDataDao

class UpdatesDatabase(private val jsonDataDao: StaticBuildDataDao?) {
    fun w(): StaticBuildDataDao? = jsonDataDao
}
