/*
 * Stand-in server (see StandInServer): publishing a notice: the teachers and the classes' parent
 * groups it may go to, the photo upload (stored and served back by GET), and the send, which
 * stores the notice under "notices" (as NoticeActions reads it: sender notificationObjId, the
 * classes and teachers it goes to as "3,7", readBy, commentList) for the notices screens.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PublishActions {

    private final StandInServer server;

    PublishActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("message/client/getAllTeacher.do", true, this::getAllTeacher);
        server.json("message/client/getAllClass.do", true, this::getAllClass);
        server.json("upload/client/uploadFile.do", true, this::uploadFile);
        server.json("notification/client/kindLeaderSendMsg.do", true, this::sendNotice);
    }

    /** The school's teachers, one row for each grade they teach in, other than the caller. */
    JsonObject getAllTeacher(StandInServer.Request request) throws StandInServer.Refusal {
        checkSchool(request);
        JsonArray list = new JsonArray();
        for (JsonElement g : server.data.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement s : server.data.getAsJsonArray("staff")) {
                JsonObject staff = s.getAsJsonObject();
                if (!staff.get("staffId").equals(request.staff.get("staffId")) && teaches(staff, grade)) {
                    JsonObject item = new JsonObject();
                    item.add("gradeId", grade.get("gradeId"));
                    item.add("gradeName", grade.get("gradeName"));
                    item.add("teacherId", staff.get("staffId"));
                    item.add("userName", staff.get("userName"));
                    list.add(item);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /** One parent group for each class of the school. */
    JsonObject getAllClass(StandInServer.Request request) throws StandInServer.Refusal {
        checkSchool(request);
        JsonArray list = new JsonArray();
        for (JsonElement g : server.data.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                JsonObject item = new JsonObject();
                item.add("gradeId", grade.get("gradeId"));
                item.add("gradeName", grade.get("gradeName"));
                item.add("classId", c.getAsJsonObject().get("classId"));
                item.addProperty("name", c.getAsJsonObject().get("className").getAsString() + " parents");
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /** Keeps the multipart "file" and returns the URL it is served at. */
    JsonObject uploadFile(StandInServer.Request request) throws StandInServer.Refusal {
        byte[] file = request.files.get("file");
        if (file == null || file.length == 0) {
            throw new StandInServer.Refusal(1001, "No file");
        }
        String name = request.string("file").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + request.string("serviceType") + "/" + (server.files.size() + 1) + "-" + name;
        server.files.put(path, file);
        JsonObject body = new JsonObject();
        body.addProperty("images", server.baseUrl() + path);
        return body;
    }

    /** Stores the notice from the caller to the chosen teachers, classes and fixed groups. */
    JsonObject sendNotice(StandInServer.Request request) throws StandInServer.Refusal {
        checkSchool(request);
        if (request.string("title").trim().isEmpty() || request.string("content").trim().isEmpty()) {
            throw new StandInServer.Refusal(1001, "Title and content are needed");
        }
        if (request.string("receiveTeacherIds").isEmpty() && request.string("receiveClassIds").isEmpty()
                && request.number("isSendHealthCare") == 0 && request.number("selChildHealthHospital") == 0) {
            throw new StandInServer.Refusal(1001, "No recipient");
        }
        for (String url : request.string("attachment").split(",")) {
            if (!url.isEmpty() && !server.files.containsKey(url.replace(server.baseUrl(), ""))) {
                throw new StandInServer.Refusal(1001, "Unknown attachment " + url);
            }
        }
        if (!server.data.has("notices")) {
            server.data.add("notices", new JsonArray());
        }
        JsonArray notices = server.data.getAsJsonArray("notices");
        int id = 1;
        for (JsonElement e : notices) {
            id = Math.max(id, e.getAsJsonObject().get("notificationId").getAsInt() + 1);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("notificationId", id);
        notice.add("notificationObjId", request.staff.get("staffId"));
        notice.addProperty("sendObject", request.string("author"));
        notice.addProperty("title", request.string("title"));
        notice.addProperty("contents", request.string("content"));
        notice.addProperty("attachment", request.string("attachment"));
        notice.addProperty("receiveObject", request.string("receiveObject"));
        notice.addProperty("receiveClassIds", request.string("receiveClassIds"));
        notice.addProperty("receiveTeacherIds", request.string("receiveTeacherIds"));
        notice.addProperty("isSendHealthCare", request.number("isSendHealthCare"));
        notice.addProperty("selChildHealthHospital", request.number("selChildHealthHospital"));
        notice.addProperty("notiType", 1);
        notice.addProperty("createDate", System.currentTimeMillis());
        notice.add("readBy", new JsonArray());
        notice.add("commentList", new JsonArray());
        notices.add(notice);
        return new JsonObject();
    }

    private void checkSchool(StandInServer.Request request) throws StandInServer.Refusal {
        String kindId = request.string("kindId");
        if (!"0".equals(kindId) && !kindId.equals(server.data.getAsJsonObject("school").get("kindId").getAsString())) {
            throw new StandInServer.Refusal(1001, "Unknown school");
        }
    }

    private boolean teaches(JsonObject staff, JsonObject grade) {
        for (JsonElement c : grade.getAsJsonArray("classes")) {
            if (staff.getAsJsonArray("classIds").contains(c.getAsJsonObject().get("classId"))) {
                return true;
            }
        }
        return false;
    }
}
