/*
 * Stand-in server (see StandInServer): the classes, the class albums (photo and video posts),
 * their likes and comments, and deleting a post. The posts' files are under stubs/files/albums.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AlbumActions {
    static final int ALBUM_PAGE_SIZE = 10;

    private final StandInServer server;

    AlbumActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("photoVideo/client/getKindPhotoVideoList.do", true, this::getAlbums);
        server.json("sns/client/LikeOrCancel.do", true, this::likeOrCancel);
        // comments on other objects go on to the action registered before this one, if any
        StandInServer.JsonAction otherComments = server.action("sns/client/addComment.do");
        server.json("sns/client/addComment.do", true, request -> {
            long type = request.number("type");
            if (type != 9 && type != 10 && otherComments != null) {
                return otherComments.handle(request);
            }
            return addComment(request);
        });
        server.json("photoVideo/client/deletePhotoVideo.do", true, this::deleteAlbum);
    }

    /** One page of a class's posts, newest first, as the logged-in staff member sees them. */
    JsonObject getAlbums(StandInServer.Request request) {
        long classId = request.number("classId");
        JsonArray matching = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (album.get("classId").getAsLong() == classId) {
                matching.add(view(album, request.staff));
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", StandInServer.page(matching, (int) request.number("page"), ALBUM_PAGE_SIZE));
        return body;
    }

    /** Likes the post, or takes the like back; replies with the count and the names. */
    JsonObject likeOrCancel(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject album = album(request.number("praiseObjId"));
        String userId = request.staff.get("staffId").getAsString();
        JsonArray praises = album.getAsJsonArray("praises");
        JsonElement mine = find(praises, "userId", userId);
        if (mine != null) {
            praises.remove(mine);
        } else {
            JsonObject praise = new JsonObject();
            praise.addProperty("userId", userId);
            praise.add("name", request.staff.get("userName"));
            praises.add(praise);
        }
        JsonObject body = new JsonObject();
        body.addProperty("praiseNum", praises.size());
        body.addProperty("praiseUserInfos", praiseNames(praises));
        return body;
    }

    /** For posts (type 9: photos, 10: video): adds a comment or a reply; replies with all the post's comments. */
    JsonObject addComment(StandInServer.Request request) throws StandInServer.Refusal {
        long type = request.number("type");
        if (type != 9 && type != 10) {
            throw new StandInServer.Refusal(1001, "No such object");
        }
        String content = request.string("content").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Refusal(1001, "Please write a comment");
        }
        JsonObject album = album(request.number("commentObjId"));
        JsonArray comments = album.getAsJsonArray("comments");
        long nextId = 1;
        for (JsonElement e : server.data.getAsJsonArray("albums")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("comments")) {
                nextId = Math.max(nextId, c.getAsJsonObject().get("id").getAsLong() + 1);
            }
        }
        String replyUserId = request.string("replyUserId");
        JsonElement target = find(comments, "authorId", replyUserId);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextId));
        comment.addProperty("childId", "0");
        comment.addProperty("authorId", request.staff.get("staffId").getAsString());
        comment.add("authorPhone", request.staff.get("loginPhone"));
        comment.add("authorIdentity", request.staff.get("userName"));
        comment.addProperty("replyId", request.string("replyId"));
        comment.addProperty("replyChildId", request.string("replyChildId"));
        comment.addProperty("replyUserId", replyUserId);
        comment.addProperty("replyUserPhone", request.string("replyUserPhone"));
        comment.addProperty("replyUserIdentity",
                target == null ? "" : target.getAsJsonObject().get("authorIdentity").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("createDate", System.currentTimeMillis());
        comments.add(comment);
        JsonObject body = new JsonObject();
        body.add("list", comments);
        return body;
    }

    /** Deletes a post; only its author may. */
    JsonObject deleteAlbum(StandInServer.Request request) throws StandInServer.Refusal {
        JsonObject album = album(request.number("id"));
        if (!album.get("authorId").getAsString().equals(request.staff.get("staffId").getAsString())) {
            throw new StandInServer.Refusal(1001, "Only the author can delete this post");
        }
        server.data.getAsJsonArray("albums").remove(album);
        return new JsonObject();
    }

    private JsonObject album(long id) throws StandInServer.Refusal {
        for (JsonElement e : server.data.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal(1001, "No such post");
    }

    /** The post as the app reads it (bean Album), seen by this staff member; file paths become URLs. */
    private JsonObject view(JsonObject album, JsonObject staff) {
        String userId = staff.get("staffId").getAsString();
        String id = album.get("id").getAsString();
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "type", "author", "desc", "createDate"}) {
            item.add(key, album.get(key));
        }
        JsonArray photos = new JsonArray();
        for (JsonElement p : album.getAsJsonArray("photos")) {
            String url = server.baseUrl() + p.getAsString();
            JsonObject photo = new JsonObject();
            photo.addProperty("pId", id + "-" + photos.size());
            photo.addProperty("albumId", id);
            photo.addProperty("path", url);
            photo.addProperty("midPath", url);
            photo.addProperty("smallPath", url);
            photos.add(photo);
        }
        item.add("photoList", photos);
        item.addProperty("photoNum", photos.size());
        for (String key : new String[]{"videoUrl", "videoCover"}) {
            String path = album.has(key) ? album.get(key).getAsString() : "";
            item.addProperty(key, path.isEmpty() ? "" : server.baseUrl() + path);
        }
        JsonArray comments = album.getAsJsonArray("comments");
        JsonArray praises = album.getAsJsonArray("praises");
        item.addProperty("isAuthor", album.get("authorId").getAsString().equals(userId) ? 1 : 0);
        item.add("commentList", comments);
        item.addProperty("commentNum", comments.size());
        item.addProperty("isCommented", find(comments, "authorId", userId) != null ? 1 : 0);
        item.addProperty("pariseNum", praises.size());
        item.addProperty("isParised", find(praises, "userId", userId) != null ? 1 : 0);
        item.addProperty("praiseUserInfos", praiseNames(praises));
        return item;
    }

    private static String praiseNames(JsonArray praises) {
        StringBuilder names = new StringBuilder();
        for (JsonElement p : praises) {
            names.append(names.length() == 0 ? " " : ", ").append(p.getAsJsonObject().get("name").getAsString());
        }
        return names.toString();
    }

    private static JsonElement find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e;
            }
        }
        return null;
    }
}
