/*
 * Stand-in server (see StandInServer): version check and the configuration the app syncs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ConfigActions {

    private final StandInServer server;

    ConfigActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("common/client/getVersion.do", false, this::getVersion);
        server.json("config/client/getAppBaseConfig.do", true, this::getAppBaseConfig);
        server.json("knowledge/client/getClassForTeacher.do", true, this::getKnowledgeTypes);
    }

    /** Answers versionInfo only when the seed holds a newer version of this app than the request's. */
    JsonObject getVersion(StandInServer.Request request) {
        JsonObject body = new JsonObject();
        JsonObject version = server.data.getAsJsonObject("version");
        String current = request.envelope.has("version") ? request.envelope.get("version").getAsString() : "";
        if (version.get("appName").getAsString().equals(request.string("appName"))
                && compare(version.get("versionNum").getAsString(), current) > 0) {
            JsonObject info = version.deepCopy();
            info.remove("appName");
            String url = info.get("downloadUrl").getAsString();
            info.addProperty("downloadUrl", url.startsWith("/") ? server.baseUrl() + url : url);
            body.add("versionInfo", info);
        }
        return body;
    }

    /** Compares dotted version numbers ("1.10" > "1.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /** The base config entries changed since queryTime. */
    JsonObject getAppBaseConfig(StandInServer.Request request) {
        JsonObject body = new JsonObject();
        body.add("list", changedSince(server.data.getAsJsonArray("baseConfigs"), request.number("queryTime")));
        body.addProperty("queryTime", System.currentTimeMillis());
        return body;
    }

    /** The knowledge categories changed since querytime. */
    JsonObject getKnowledgeTypes(StandInServer.Request request) {
        JsonObject body = new JsonObject();
        body.add("list", changedSince(server.data.getAsJsonArray("knowledgeTypes"), request.number("querytime")));
        body.addProperty("querytime", System.currentTimeMillis());
        return body;
    }

    private static JsonArray changedSince(JsonArray items, long time) {
        JsonArray changed = new JsonArray();
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("updateTime").getAsLong() > time) {
                changed.add(item);
            }
        }
        return changed;
    }
}
