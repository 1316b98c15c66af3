/*
 * Stand-in server (see StandInServer): interaction statistics of a month ("yyyy-MM"), summed from
 * the seed's interaction records, by teacher, by class, for one class and for one teacher.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InteractionActions {
    private final StandInServer server;

    InteractionActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("statistics/client/getTeacherInteractionStatistics.do", true,
                request -> ranked(records(request, 0, 0), "teacherId", false));
        server.json("statistics/client/getClassInteractionStatistics.do", true,
                request -> ranked(records(request, 0, 0), "classId", false));
        server.json("statistics/client/getDetailByClassId.do", true,
                request -> ranked(records(request, 0, request.number("classId")), "teacherId", true));
        server.json("statistics/client/getDetailByTeacherOrClassId.do", true, this::detail);
    }

    /** The month's records of the school, of one teacher and one class when those are not 0. */
    private List<JsonObject> records(StandInServer.Request request, long teacherId, long classId) {
        List<JsonObject> result = new ArrayList<>();
        boolean school = !request.body.has("kindId")
                || server.data.getAsJsonObject("school").get("kindId").getAsString().equals(request.string("kindId"));
        for (JsonElement e : server.data.getAsJsonArray("interactions")) {
            JsonObject record = e.getAsJsonObject();
            if (school && record.get("month").getAsString().equals(request.string("dateTime"))
                    && (teacherId == 0 || record.get("teacherId").getAsLong() == teacherId)
                    && (classId == 0 || record.get("classId").getAsLong() == classId)) {
                result.add(record);
            }
        }
        return result;
    }

    /** Scores summed by teacher or by class, highest first, ranked from 1. */
    private JsonObject ranked(List<JsonObject> records, String by, boolean withClass) {
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject record : records) {
            long id = record.get(by).getAsLong();
            JsonObject row = rows.get(id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("score", 0);
                if ("teacherId".equals(by)) {
                    row.addProperty("teacherId", id);
                    row.addProperty("teacherName", server.staff(id).get("userName").getAsString());
                    row.addProperty("headPic", "");
                }
                if (withClass || "classId".equals(by)) {
                    long classId = record.get("classId").getAsLong();
                    row.addProperty("classId", classId);
                    row.addProperty("className", className(classId));
                }
                rows.put(id, row);
            }
            row.addProperty("score", row.get("score").getAsInt() + record.get("score").getAsInt());
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        sorted.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject row : sorted) {
            row.addProperty("ranking", list.size() + 1);
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /** One teacher's month by kind of work, in all classes (classId 0) or in one. */
    private JsonObject detail(StandInServer.Request request) {
        Map<String, JsonObject> works = new LinkedHashMap<>();
        for (JsonObject record : records(request, request.number("teacherId"), request.number("classId"))) {
            String name = record.get("workName").getAsString();
            JsonObject work = works.get(name);
            if (work == null) {
                work = new JsonObject();
                work.addProperty("workName", name);
                work.addProperty("num", 0);
                work.addProperty("score", 0);
                works.put(name, work);
            }
            work.addProperty("num", work.get("num").getAsInt() + record.get("num").getAsInt());
            work.addProperty("score", work.get("score").getAsInt() + record.get("score").getAsInt());
        }
        JsonArray list = new JsonArray();
        works.values().forEach(list::add);
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    private String className(long classId) {
        for (JsonElement grade : server.data.getAsJsonArray("grades")) {
            for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("classes")) {
                if (c.getAsJsonObject().get("classId").getAsLong() == classId) {
                    return c.getAsJsonObject().get("className").getAsString();
                }
            }
        }
        return "";
    }
}
