/*
 * Stand-in server (see StandInServer): the absence calendar of the school, the absences of each
 * class on one day, and the reasons of one class on one day, counted from the seed's "absences".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

class AbsenceActions {

    private final StandInServer server;

    AbsenceActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("absent/client/getMonthAbsent.do", true, this::getMonthAbsent);
        server.json("absent/client/getDailyAbsent.do", true, this::getDailyAbsent);
        server.json("absent/client/getAbsentReason.do", true, this::getAbsentReason);
    }

    /** Per day of the month ("yyyy-MM") that has absences, the confirmed and unconfirmed counts. */
    JsonObject getMonthAbsent(StandInServer.Request request) {
        String month = request.string("dateTime");
        Map<String, int[]> days = new TreeMap<>();
        if (ofSchool(request)) {
            for (JsonElement e : server.data.getAsJsonArray("absences")) {
                JsonObject absence = e.getAsJsonObject();
                String date = absence.get("date").getAsString();
                if (date.startsWith(month + "-")) {
                    days.computeIfAbsent(date, d -> new int[2])[absence.get("confirmed").getAsBoolean() ? 0 : 1]++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("date", day.getKey());
            item.addProperty("confirmNum", day.getValue()[0]);
            item.addProperty("unConfirm", day.getValue()[1]);
            list.add(item);
        }
        return listBody(list);
    }

    /** Every class of the school, with its count of confirmed absences on the date ("yyyy-MM-dd"). */
    JsonObject getDailyAbsent(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        if (ofSchool(request)) {
            for (JsonElement g : server.data.getAsJsonArray("grades")) {
                JsonObject grade = g.getAsJsonObject();
                for (JsonElement c : grade.getAsJsonArray("classes")) {
                    JsonObject item = c.getAsJsonObject().deepCopy();
                    item.add("gradeId", grade.get("gradeId"));
                    item.add("gradeName", grade.get("gradeName"));
                    item.addProperty("confirmNum", confirmed(item.get("classId").getAsLong(), request.string("date")).size());
                    list.add(item);
                }
            }
        }
        return listBody(list);
    }

    /** The confirmed absences of the class on the date, with the child's name. */
    JsonObject getAbsentReason(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : confirmed(request.number("classId"), request.string("date"))) {
            JsonObject absence = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", absence.get("id"));
            item.add("type", absence.get("type"));
            item.add("typeName", absence.get("typeName"));
            item.add("name", child(absence.get("childId").getAsLong()).get("name"));
            item.add("reason", absence.get("reason"));
            list.add(item);
        }
        return listBody(list);
    }

    private boolean ofSchool(StandInServer.Request request) {
        return server.data.getAsJsonObject("school").get("kindId").getAsString().equals(request.string("kindId"));
    }

    private JsonArray confirmed(long classId, String date) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("absences")) {
            JsonObject absence = e.getAsJsonObject();
            if (absence.get("confirmed").getAsBoolean() && absence.get("date").getAsString().equals(date)
                    && child(absence.get("childId").getAsLong()).get("classId").getAsLong() == classId) {
                result.add(absence);
            }
        }
        return result;
    }

    private JsonObject child(long childId) {
        for (JsonElement e : server.data.getAsJsonArray("children")) {
            if (e.getAsJsonObject().get("childId").getAsLong() == childId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no child " + childId);
    }

    static JsonObject listBody(JsonArray list) {
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }
}
