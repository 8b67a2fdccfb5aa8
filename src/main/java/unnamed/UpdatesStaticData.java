/*
 * Serializes an update request's URL, headers and embedded-update flag into a JSON object.
 * saveStaticBuildData builds that object and stores its text in the updates database under the key
 * staticBuildData, scoped by the request's scope key. The delete and the insert run inside one
 * transaction.
 */
package unnamed;

import expo.modules.updates.db.UpdatesDatabase;

import java.util.Date;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdatesStaticData {
    public static final Map<String, Boolean> DEFAULT_FLAGS = MapsKt.mapOf(new Pair("hasEmbeddedUpdate", Boolean.TRUE));

    public static JSONObject buildStaticBuildData(UpdateRequest request) throws JSONException {
        JSONObject headers = new JSONObject();
        // Header entries are copied one by one, so the nested JSON object holds exactly the
        // request's header pairs.
        for (Map.Entry<String, String> entry : request.requestHeaders.entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        JSONObject staticData = new JSONObject();
        // The URL is stored as its string form, not as an object.
        staticData.put("updateUrl", request.updateUrl.toString());
        staticData.put("requestHeaders", headers);
        staticData.put("hasEmbeddedUpdate", request.hasEmbeddedUpdate);
        return staticData;
    }

    public static void saveStaticBuildData(UpdatesDatabase updatesDatabase, UpdateRequest request)
            throws JSONException {
        JSONObject staticData = buildStaticBuildData(request);

        StaticBuildDataDao staticBuildDataDao = updatesDatabase.jsonDataDao();
        // With no DAO, nothing is written and no error is raised.
        if (staticBuildDataDao != null) {
            String staticBuildDataString = staticData.toString();
            String scopeKey = request.scopeKey;
            // The transaction is obtained from the DAO's own database, so the delete and the
            // insert share it.
            DatabaseTransaction databaseTransaction = staticBuildDataDao.database;
            databaseTransaction.beginTransaction();
            try {
                // Replace any previously stored entry for this key in one transaction
                staticBuildDataDao.deleteForKey("staticBuildData", scopeKey);
                // The entity is stamped with the current time at the moment it is saved.
                staticBuildDataDao.insert(new StaticBuildDataEntity("staticBuildData", staticBuildDataString, new Date(), scopeKey));
                // Reached only if both writes succeed. If either throws, this is skipped and
                // endTransaction closes the transaction without it being marked successful.
                databaseTransaction.setTransactionSuccessful();
            } finally {
                databaseTransaction.endTransaction();
            }
        }
    }
}
