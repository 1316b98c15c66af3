/*
 * Stand-in server (see StandInServer): the school's phone book, teachers from the seed's "staff"
 * and children with their parents' phones from "children".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ContactActions {

    private final StandInServer server;

    ContactActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("kindPhonebook/client/getKindPhonebookTeacher.do", true, this::getTeachers);
        server.json("kindPhonebook/client/getKindPhonebookChild.do", true, this::getChildren);
    }

    /** Each staff member: name, phone, the names of their classes. */
    JsonObject getTeachers(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        if (ofSchool(request)) {
            for (JsonElement e : server.data.getAsJsonArray("staff")) {
                JsonObject staff = e.getAsJsonObject();
                StringBuilder classes = new StringBuilder();
                for (JsonElement classId : staff.getAsJsonArray("classIds")) {
                    classes.append(classes.length() > 0 ? "," : "").append(className(classId.getAsLong()));
                }
                JsonObject item = new JsonObject();
                item.add("name", staff.get("userName"));
                item.add("phone", staff.get("loginPhone"));
                item.addProperty("className", classes.toString());
                item.addProperty("headPic", "");
                list.add(item);
            }
        }
        return AbsenceActions.listBody(list);
    }

    /** Each child: name, class, the parents' phones with who they are. */
    JsonObject getChildren(StandInServer.Request request) {
        JsonArray list = new JsonArray();
        if (ofSchool(request)) {
            for (JsonElement e : server.data.getAsJsonArray("children")) {
                JsonObject child = e.getAsJsonObject();
                JsonArray phones = new JsonArray();
                for (JsonElement p : child.getAsJsonArray("parents")) {
                    JsonObject phone = new JsonObject();
                    phone.add("phone", p.getAsJsonObject().get("phone"));
                    phone.add("identity", p.getAsJsonObject().get("identity"));
                    phones.add(phone);
                }
                JsonObject item = new JsonObject();
                item.add("name", child.get("name"));
                item.addProperty("className", className(child.get("classId").getAsLong()));
                item.addProperty("headPic", "");
                item.add("phonebookList", phones);
                list.add(item);
            }
        }
        return AbsenceActions.listBody(list);
    }

    private boolean ofSchool(StandInServer.Request request) {
        return server.data.getAsJsonObject("school").get("kindId").getAsString().equals(request.string("kindId"));
    }

    private String className(long classId) {
        for (JsonElement g : server.data.getAsJsonArray("grades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
                if (c.getAsJsonObject().get("classId").getAsLong() == classId) {
                    return c.getAsJsonObject().get("className").getAsString();
                }
            }
        }
        return "";
    }
}
