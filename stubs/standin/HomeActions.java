/*
 * Stand-in server (see StandInServer): the home page config, the knowledge list and search, feedback, and
 * the web pages that the config and the articles link to.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeActions {
    static final int KNOWLEDGE_PAGE_SIZE = 10;

    private final StandInServer server;

    HomeActions(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.json("page/client/getFirstPageConfig.do", false, this::getPageConfig);
        server.json("knowledge/client/getKnowledgeTitleListForTeacher.do", false, this::getKnowledgeList);
        server.json("knowledge/client/getKnowledgeSearchListForTeacher.do", false, this::searchKnowledge);
        server.json("common/client/feedback.do", true, this::feedback);
        server.pages(this::page);
    }

    /** The page's slots for all schools or this one, changed since queryTime. */
    JsonObject getPageConfig(StandInServer.Request request) {
        String kindId = request.string("kindId");
        long since = request.number("queryTime");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("pageConfigs")) {
            JsonObject config = e.getAsJsonObject();
            String configKind = config.get("kindId").getAsString();
            if (config.get("pageID").getAsString().equals(request.string("pageId"))
                    && ("0".equals(configKind) || configKind.equals(kindId))
                    && config.get("updateTime").getAsLong() > since) {
                list.add(withServerUrls(config, "url", "image"));
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.addProperty("queryTime", System.currentTimeMillis());
        return body;
    }

    /** One page of the articles, newest first, of a category or (cateId 0) of all. */
    JsonObject getKnowledgeList(StandInServer.Request request) {
        long cateId = request.number("cateId");
        JsonArray matching = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("knowledge")) {
            JsonObject article = e.getAsJsonObject();
            if (cateId == 0 || article.get("cateId").getAsLong() == cateId) {
                JsonObject item = withServerUrls(article, "url", "image");
                item.remove("content");
                matching.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", StandInServer.page(matching, (int) request.number("page"), KNOWLEDGE_PAGE_SIZE));
        return body;
    }

    /** One page of the articles whose title or text holds the search word (any case). */
    JsonObject searchKnowledge(StandInServer.Request request) {
        String word = request.string("searchword").trim().toLowerCase();
        JsonArray matching = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("knowledge")) {
            JsonObject article = e.getAsJsonObject();
            String text = (article.get("title").getAsString() + "\n" + article.get("content").getAsString()).toLowerCase();
            if (!word.isEmpty() && text.contains(word)) {
                JsonObject item = withServerUrls(article, "url", "image");
                item.remove("content");
                matching.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", StandInServer.page(matching, (int) request.number("page"), KNOWLEDGE_PAGE_SIZE));
        return body;
    }

    /** Keeps the logged-in staff member's feedback. */
    JsonObject feedback(StandInServer.Request request) throws StandInServer.Refusal {
        String content = request.string("content").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Refusal(1001, "Please write your feedback");
        }
        JsonObject item = new JsonObject();
        item.add("staffId", request.staff.get("staffId"));
        item.addProperty("content", content);
        item.addProperty("time", System.currentTimeMillis());
        if (!server.data.has("feedback")) {
            server.data.add("feedback", new JsonArray());
        }
        server.data.getAsJsonArray("feedback").add(item);
        return new JsonObject();
    }

    /** A seed page by its path, or an article's page (/pages/knowledge/ID.html) from its text. */
    String page(String path) {
        JsonObject pages = server.data.getAsJsonObject("pages");
        if (pages.has(path)) {
            return pages.get(path).getAsString();
        }
        for (JsonElement e : server.data.getAsJsonArray("knowledge")) {
            JsonObject article = e.getAsJsonObject();
            if (path.equals(article.get("url").getAsString())) {
                String title = StandInServer.escape(article.get("title").getAsString());
                return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                        + StandInServer.escape(article.get("content").getAsString()) + "</p></body></html>";
            }
        }
        return null;
    }

    /** A copy whose fields holding a path of this server ("/...") hold the full URL. */
    private JsonObject withServerUrls(JsonObject item, String... fields) {
        JsonObject copy = item.deepCopy();
        for (String field : fields) {
            String value = copy.has(field) ? copy.get(field).getAsString() : "";
            if (value.startsWith("/")) {
                copy.addProperty(field, server.baseUrl() + value);
            }
        }
        return copy;
    }
}
