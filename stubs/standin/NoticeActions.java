/*
 * Stand-in server (see StandInServer): the school's classes, the notices of a class, one's own
 * notices (received and sent), a notice's detail, comments and replies on it, and deleting one's
 * own notice. Seed key "notices" (PublishActions adds to it): each notice as the app reads it, with
 * its sender (notificationObjId), the classes and teachers it goes to (receiveClassIds,
 * receiveTeacherIds: "3,7"), who has read it (readBy) and its comments (commentList).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class NoticeActions {
    static final int PAGE_SIZE = 10;
    static final int NOTICE_COMMENT = 8;

    private final StandInServer server;

    NoticeActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("common/client/getClasses.do", true, this::getClasses);
        server.json("message/client/getCTMessageList_sender.do", true, this::classNotices);
        server.json("message/client/getMessageAlertList_teacher.do", true, this::myNotices);
        server.json("message/client/getMessageDetailById.do", true, this::detail);
        server.json("sns/client/addComment.do", true, this::addComment);
        server.json("message/client/delMessage.do", true, this::delete);
    }

    /** The school's classes with their grade. */
    JsonObject getClasses(StandInServer.Request request) throws StandInServer.Refusal {
        if (!server.data.getAsJsonObject("school").get("kindId").getAsString().equals(request.string("kindId"))) {
            throw new StandInServer.Refusal(1001, "No such school");
        }
        JsonArray list = new JsonArray();
        for (JsonElement g : server.data.getAsJsonArray("grades")) {
            JsonObject grade = g.getAsJsonObject();
            for (JsonElement c : grade.getAsJsonArray("classes")) {
                JsonObject item = c.getAsJsonObject().deepCopy();
                item.add("gradeId", grade.get("gradeId"));
                item.add("gradeName", grade.get("gradeName"));
                list.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /** One page of the notices sent to a class (classId "0": all), newest first. */
    JsonObject classNotices(StandInServer.Request request) {
        long classId = request.number("classId");
        JsonArray matching = new JsonArray();
        for (JsonObject notice : notices()) {
            if (classId == 0 || ids(notice, "receiveClassIds").contains(classId)) {
                matching.add(row(notice, request.staff));
            }
        }
        return page(matching, request.number("pageIndex"));
    }

    /** One page of the notices sent to me (type 1) or by me (type 2), newest first. */
    JsonObject myNotices(StandInServer.Request request) throws StandInServer.Refusal {
        long type = request.number("type");
        if (type != 1 && type != 2) {
            throw new StandInServer.Refusal(1001, "No such list");
        }
        long me = request.staff.get("staffId").getAsLong();
        JsonArray matching = new JsonArray();
        for (JsonObject notice : notices()) {
            if (type == 2 ? notice.get("notificationObjId").getAsLong() == me
                    : ids(notice, "receiveTeacherIds").contains(me)) {
                matching.add(row(notice, request.staff));
            }
        }
        return page(matching, request.number("pageIndex"));
    }

    /** One notice with its comments; the reader has now read it. */
    JsonObject detail(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject notice = find(request.number("notificationId"));
        if (!notice.has("readBy")) {
            notice.add("readBy", new JsonArray());
        }
        if (!ids(notice, "readBy").contains(request.staff.get("staffId").getAsLong())) {
            notice.getAsJsonArray("readBy").add(request.staff.get("staffId"));
        }
        JsonObject info = row(notice, request.staff);
        info.add("commentList", notice.getAsJsonArray("commentList").deepCopy());
        JsonObject body = new JsonObject();
        body.add("notification", info);
        return body;
    }

    /** A comment on a notice, or a reply to one of its comments; answers its comments. */
    JsonObject addComment(StandInServer.Request request) throws StandInServer.Refusal {
        if (request.number("type") != NOTICE_COMMENT) {
            throw new StandInServer.Refusal(1001, "No such comment type");
        }
        String content = request.string("content").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Refusal(1001, "Please write a comment");
        }
        JsonArray comments = find(request.number("commentObjId")).getAsJsonArray("commentList");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(server.data.get("nextCommentId").getAsLong()));
        server.data.addProperty("nextCommentId", server.data.get("nextCommentId").getAsLong() + 1);
        comment.addProperty("childId", "0");
        comment.addProperty("authorId", request.staff.get("staffId").getAsString());
        comment.add("authorPhone", request.staff.get("loginPhone"));
        comment.add("authorIdentity", request.staff.get("userName"));
        comment.addProperty("replyId", request.string("replyId"));
        long replyUserId = request.number("replyUserId");
        if (replyUserId != 0) {
            JsonObject target = server.staff(replyUserId);
            if (target == null) {
                throw new StandInServer.Refusal(1001, "No such person");
            }
            comment.addProperty("replyUserId", String.valueOf(replyUserId));
            comment.add("replyUserPhone", target.get("loginPhone"));
            comment.add("replyUserIdentity", target.get("userName"));
        }
        comment.addProperty("content", content);
        comment.addProperty("createDate", System.currentTimeMillis());
        comments.add(comment);
        JsonObject body = new JsonObject();
        body.add("list", comments.deepCopy());
        return body;
    }

    /** Deletes a notice that I sent. */
    JsonObject delete(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject notice = find(request.number("notificationId"));
        if (notice.get("notificationObjId").getAsLong() != request.staff.get("staffId").getAsLong()) {
            throw new StandInServer.Refusal(1001, "Only the sender can delete a notice");
        }
        server.data.getAsJsonArray("notices").remove(notice);
        return new JsonObject();
    }

    /** The notices, newest first. */
    private Iterable<JsonObject> notices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("notices")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        return list;
    }

    private JsonObject find(long id) throws StandInServer.Refusal {
        for (JsonElement e : server.data.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("notificationId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal(1001, "No such notice");
    }

    /** A notice as the reader sees it in a list. */
    private static JsonObject row(JsonObject notice, JsonObject reader) {
        long me = reader.get("staffId").getAsLong();
        JsonObject info = notice.deepCopy();
        for (String field : new String[]{"commentList", "readBy", "receiveClassIds", "receiveTeacherIds"}) {
            info.remove(field);
        }
        info.addProperty("commentsNum", notice.getAsJsonArray("commentList").size());
        info.addProperty("isLook", ids(notice, "readBy").contains(me) ? 1 : 0);
        info.addProperty("isDelete", notice.get("notificationObjId").getAsLong() == me ? 1 : 0);
        return info;
    }

    private static JsonObject page(JsonArray items, long pageIndex) {
        JsonObject body = new JsonObject();
        body.add("notification", StandInServer.page(items, (int) pageIndex, PAGE_SIZE));
        return body;
    }

    /** The ids in a field: a list of numbers or a string "3,7" (none when the field is missing). */
    private static Set<Long> ids(JsonObject notice, String field) {
        Set<Long> ids = new HashSet<>();
        JsonElement value = notice.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                ids.add(e.getAsLong());
            }
        } else if (value != null && !value.isJsonNull()) {
            for (String id : value.getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }
}
