/*
 * Stand-in server (see StandInServer): the day's menu (JSON), and the week's recipes and courses
 * with their pictures (.asmx, as EditRecipeActivity sends them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

class RecipeActions {
    private final StandInServer server;

    RecipeActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("healthRecipe/client/getKindHealthRecipe.do", true, this::getKindHealthRecipe);
        server.asmx("EducationalAssistant.asmx/ExistsDailyMealsCount", form -> exists("weekRecipes", form, "KindAdminId", "Week"));
        server.asmx("EducationalAssistant.asmx/ExistsMyCourses", form -> exists("courses", form, "KindAdminId", "Week"));
        server.asmx("EducationalAssistant.asmx/UploadPictureReturnPicName", this::uploadPicture);
        server.asmx("EducationalAssistant.asmx/AddAndUpdate_DailyMealsNew", form -> save("weekRecipes", form,
                "Kind_AdminId", "DailyMealsId", "dailyMealsId", "Week", "Describe", "describe"));
        server.asmx("EducationalAssistant.asmx/AddAndUpdateMyCourses", form -> save("courses", form,
                "KindAdminId", "MyCoursesId", "myCoursesId", "weeek", "Intro", "intro"));
    }

    /** The school's menu of one day ("yyyy-MM-dd"); none gives an empty list. */
    JsonObject getKindHealthRecipe(StandInServer.Request request) {
        JsonObject body = new JsonObject();
        body.add("recipeDetails", new JsonArray());
        for (JsonElement e : server.data.getAsJsonArray("recipes")) {
            JsonObject day = e.getAsJsonObject();
            if (day.get("kindId").getAsString().equals(request.string("kindId"))
                    && day.get("date").getAsString().equals(request.string("dateTime"))) {
                body.add("recipeDetails", day.get("recipeDetails").deepCopy());
            }
        }
        return body;
    }

    /** Whether the school's class already has an item for that week. */
    String exists(String key, Map<String, String> form, String kindField, String weekField) {
        return xml("boolean", String.valueOf(find(key, form.get(kindField), form.get("ClassId"), form.get(weekField)) != null));
    }

    /** Keeps the base64 picture of a school and answers its URL; bad data gives an empty name. */
    String uploadPicture(Map<String, String> form) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(form.getOrDefault("Image", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || !isSchool(form.get("KindAdminId"))) {
            return xml("string", "");
        }
        String path = "/files/pictures/" + (server.files.size() + 1) + ".jpg";
        server.files.put(path, bytes);
        return xml("string", server.baseUrl() + path);
    }

    /** Creates (id 0) or updates a week's item; answers its id, or 0 when refused. */
    String save(String key, Map<String, String> form, String kindField, String idField, String idKey,
                String weekField, String textField, String textKey) {
        String kindId = form.get(kindField);
        long id = parseLong(form.get(idField));
        long week = parseLong(form.get(weekField));
        if (!isSchool(kindId) || week <= 0) {
            return xml("int", "0");
        }
        JsonObject item;
        if (id == 0) {
            if (find(key, kindId, form.get("ClassId"), form.get(weekField)) != null) {
                return xml("int", "0");
            }
            item = new JsonObject();
            id = nextId(key, idKey);
            item.addProperty(idKey, id);
            item.addProperty("kindAdminId", kindId);
            item.addProperty("classId", form.getOrDefault("ClassId", ""));
            server.data.getAsJsonArray(key).add(item);
        } else {
            item = byId(key, idKey, id);
            if (item == null || !kindId.equals(item.get("kindAdminId").getAsString())) {
                return xml("int", "0");
            }
        }
        item.addProperty("week", week);
        item.addProperty(textKey, form.getOrDefault(textField, ""));
        item.addProperty("photos", form.getOrDefault("photos", ""));
        item.addProperty("userInfoId", form.getOrDefault("UserInfoId", ""));
        return xml("int", String.valueOf(id));
    }

    private JsonObject find(String key, String kindId, String classId, String week) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("kindAdminId").getAsString().equals(kindId)
                    && item.get("classId").getAsString().equals(classId == null ? "" : classId)
                    && item.get("week").getAsLong() == parseLong(week)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject byId(String key, String idKey, long id) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private long nextId(String key, String idKey) {
        long max = 0;
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsLong());
        }
        return max + 1;
    }

    private boolean isSchool(String kindId) {
        return server.data.getAsJsonObject("school").get("kindId").getAsString().equals(kindId);
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String xml(String tag, String value) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + tag + " xmlns=\"http://tempuri.org/\">"
                + StandInServer.escape(value) + "</" + tag + ">";
    }
}
