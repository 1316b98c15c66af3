/*
 * Stand-in server (see StandInServer): login and account actions.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AccountActions {

    private final StandInServer server;

    AccountActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("headmasterLogin/client/login.do", false, this::login);
        server.asmx("Notification.asmx/GetTeacherRegisterCode", this::sendRegisterCode);
        server.json("UserInfo_UpdatePassword", false, this::resetPassword);
        server.asmx("Notification.asmx/UpdatePassword", this::updatePassword);
        server.json("headmasterLogin/client/updatePhone.do", true, this::updatePhone);
    }

    /** Login with userName (or login phone) and the password as md5 applied five times. */
    JsonObject login(StandInServer.Request request) throws StandInServer.Refusal {
        String name = request.string("userName");
        String password = request.string("password");
        for (JsonElement e : server.data.getAsJsonArray("staff")) {
            JsonObject staff = e.getAsJsonObject();
            boolean named = name.equals(staff.get("userName").getAsString())
                    || name.equals(staff.get("loginPhone").getAsString());
            if (named && password.equals(StandInServer.md5Times5(staff.get("password").getAsString()))) {
                String token = server.openSession(staff.get("staffId").getAsLong());
                request.replyHeaders.put("Ixsatia-Token", token);
                JsonObject body = new JsonObject();
                body.add("staffInfo", staffInfo(staff));
                body.addProperty("session", token);
                return body;
            }
        }
        throw new StandInServer.Refusal(1001, "Wrong user name or password");
    }

    /** The staff member as the app reads it: without the password, with the school and classes. */
    private JsonObject staffInfo(JsonObject staff) {
        JsonObject info = staff.deepCopy();
        info.remove("password");
        info.remove("classIds");
        for (Map.Entry<String, JsonElement> field : server.data.getAsJsonObject("school").entrySet()) {
            info.add(field.getKey(), field.getValue());
        }
        JsonArray classes = new JsonArray();
        for (JsonElement classId : staff.getAsJsonArray("classIds")) {
            for (JsonElement grade : server.data.getAsJsonArray("grades")) {
                for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("classes")) {
                    if (c.getAsJsonObject().get("classId").equals(classId)) {
                        JsonObject item = c.getAsJsonObject().deepCopy();
                        item.addProperty("totalStuCount", childrenOf(classId.getAsInt()));
                        classes.add(item);
                    }
                }
            }
        }
        info.add("classes", classes);
        return info;
    }

    private int childrenOf(int classId) {
        int count = 0;
        for (JsonElement child : server.data.getAsJsonArray("children")) {
            if (child.getAsJsonObject().get("classId").getAsInt() == classId) {
                count++;
            }
        }
        return count;
    }

    /** Sends a 4-digit code to a staff member's phone (printed here, as there is no SMS). */
    String sendRegisterCode(Map<String, String> form) {
        String phone = form.getOrDefault("Phone", "");
        for (JsonElement e : server.data.getAsJsonArray("staff")) {
            if (phone.equals(e.getAsJsonObject().get("loginPhone").getAsString())) {
                String code = server.newSmsCode(phone);
                System.out.println("SMS to " + phone + ": code " + code);
                return StandInServer.returnResult(0, "The code was sent");
            }
        }
        return StandInServer.returnResult(1, "This phone number is not registered");
    }

    /** Sets a new password (sent plain) for the phone, with the SMS code last sent to it. */
    JsonObject resetPassword(StandInServer.Request request) throws StandInServer.Refusal {
        String phone = request.string("UserName");
        String code = server.smsCodes.get(phone);
        if (code == null || !code.equals(request.string("SMSCode"))) {
            throw new StandInServer.Refusal(1001, "Wrong verification code");
        }
        for (JsonElement e : server.data.getAsJsonArray("staff")) {
            if (phone.equals(e.getAsJsonObject().get("loginPhone").getAsString())) {
                e.getAsJsonObject().addProperty("password", request.string("newPwd"));
                server.smsCodes.remove(phone);
                return new JsonObject();
            }
        }
        throw new StandInServer.Refusal(1001, "This phone number is not registered");
    }

    /** Changes a staff member's password when the old one (both sent plain) matches. */
    String updatePassword(Map<String, String> form) {
        JsonObject staff;
        try {
            staff = server.staff(Long.parseLong(form.getOrDefault("UserId", "")));
        } catch (NumberFormatException e) {
            staff = null;
        }
        if (staff == null) {
            return StandInServer.returnResult(1, "No such user");
        }
        if (!staff.get("password").getAsString().equals(form.get("oldPwd"))) {
            return StandInServer.returnResult(1, "The old password is wrong");
        }
        staff.addProperty("password", form.getOrDefault("newPwd", ""));
        return StandInServer.returnResult(0, "The password was changed");
    }

    /** Changes the logged-in staff member's login phone, unless another one logs in with it. */
    JsonObject updatePhone(StandInServer.Request request) throws StandInServer.Refusal {
        String phone = request.string("loginPhone");
        for (JsonElement e : server.data.getAsJsonArray("staff")) {
            if (e != request.staff && phone.equals(e.getAsJsonObject().get("loginPhone").getAsString())) {
                throw new StandInServer.Refusal(1001, "This phone number is already in use");
            }
        }
        request.staff.addProperty("loginPhone", phone);
        return new JsonObject();
    }
}
