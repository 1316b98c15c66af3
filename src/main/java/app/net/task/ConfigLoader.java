/*
 * Fetches two startup data sets, the app base config and the health knowledge types, and caches
 * them locally. Each request sends the last stored query time. Each success handler stores the new
 * query time from the response, parses the list with Gson and saves it on a background
 * LoadingTask. The config path also derives four image-compression prefs, which ImageUploader
 * reads before uploading. Both callbacks are created on first use and reused, so repeated loadAll
 * calls share them.
 */
package app.net.task;

import android.text.TextUtils;

import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.BaseConfigManager;
import app.util.CategoryImages;
import app.util.LogUtils;
import app.util.PrefsHelper;
import app.util.ResponseParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.MyApplication;
import com.ixsatia.leaderhelper.bean.BaseConfig;
import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;
import com.ixsatia.leaderhelper.bean.PictureConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 启动时基础数据加载器，拉取应用基础配置和健康知识类型
 */
public class ConfigLoader {

    private static ConfigLoader instance;

    private JsonCallback configCallback;
    private JsonCallback knowledgeCallback;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * The two requests are started back to back and are independent; neither waits for the other's
     * response.
     */
    public void loadAll() {
        loadAppConfig();
        loadKnowledgeTypes();
    }

    /**
     * 拉取应用配置
     */
    private void loadAppConfig() {
        // Built on the first call and kept, so later loads reuse the same anonymous callback
        // instance.
        if (configCallback == null) {
            configCallback = new JsonCallback(MyApplication.getInstance(), false, false) {
                @Override
                public void onSuccess(String msg, Call call, Response response) {
                    super.onSuccess(msg, call, response);
                    Result result = ResponseParser.parseJsonResult(msg);
                    // A missing result or any code other than 10000 leaves the stored list, the
                    // query time and the compression prefs unchanged.
                    if (result == null || result.code != 10000) {
                        return;
                    }
                    Object data = result.data;
                    if (data != null) {
                        handleAppConfig(data);
                    }
                }
            };
        }
        LogUtils.debug("----------load  app base config-----------");
        Map<String, Object> map = new HashMap<>(1);
        // The pref key matches the one handleAppConfig writes, so each request carries the query
        // time stored from the previous successful response.
        map.put("queryTime", PrefsHelper.getLong("my_config_queryTime"));
        new HttpClient()
                .send(MyApplication.getInstance(), "config/client/getAppBaseConfig.do", map, configCallback);
    }

    private void loadKnowledgeTypes() {
        if (knowledgeCallback == null) {
            knowledgeCallback = new JsonCallback(MyApplication.getInstance(), false, false) {
                @Override
                public void onSuccess(String msg, Call call, Response response) {
                    super.onSuccess(msg, call, response);
                    Result result = ResponseParser.parseJsonResult(msg);
                    if (result == null || result.code != 10000) {
                        return;
                    }
                    Object data = result.data;
                    if (data != null) {
                        handleKnowledgeTypes(data);
                    }
                }
            };
        }
        Map<String, Object> map = new HashMap<>(1);
        // This request uses the lower-case spelling querytime, both as the parameter name and as
        // the pref key. handleKnowledgeTypes reads the same spelling from the response.
        map.put("querytime", PrefsHelper.getLong("knowledge_type_querytime"));
        new HttpClient()
                .send(MyApplication.getInstance(), "knowledge/client/getClassForTeacher.do", map, knowledgeCallback);
    }

    private void handleAppConfig(Object data) {
        try {
            // The cast expects ResponseParser to hand back an org.json JSONObject. Any other type
            // throws, and the catch only logs it.
            JSONObject json = (JSONObject) data;
            if (json == null) {
                return;
            }
            // getString throws when the key is missing, which ends in the catch. An empty list
            // string returns before the query time is saved, so the next request repeats the old
            // one.
            String listJson = json.getString("list");
            if (TextUtils.isEmpty(listJson)) {
                return;
            }
            // Stored before the list is parsed, so a list that then fails to parse still advances
            // the query time. A missing queryTime key throws here, and nothing is saved.
            PrefsHelper.putLong("my_config_queryTime", json.getLong("queryTime"));
            List<BaseConfig> list = new Gson().fromJson(
                    listJson, new TypeToken<List<BaseConfig>>() {
                    }.getType());
            // Runs before the empty check, so compression prefs are rewritten on every successful
            // response. A list without a pictureConfig row (or a null one, from a body of "null")
            // falls back to the stored pictureConfig row.
            applyPictureSettings(list);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Saving runs off the main thread with no dialog and no error toast. The empty
            // onPostExecute replaces LoadingTask's dismiss-and-toast step.
            LoadingTask dbTask = new LoadingTask(MyApplication.getInstance(), false, false) {

                @Override
                protected Result doInBackground(Object... params) {
                    BaseConfigManager.getInstance().saveAll((ArrayList<BaseConfig>) params[0]);
                    return null;
                }

                @Override
                protected void onPostExecute(Result result) {
                }
            };
            dbTask.execute(list);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void handleKnowledgeTypes(Object data) {
        try {
            JSONObject json = (JSONObject) data;
            if (json == null) {
                return;
            }
            String listJson = json.getString("list");
            if (TextUtils.isEmpty(listJson)) {
                return;
            }
            // Same order as the config path: the query time is stored before Gson parses the list.
            PrefsHelper.putLong("knowledge_type_querytime",
                    json.getLong("querytime"));
            List<HealthKnowledgeType> list = new Gson().fromJson(
                    listJson, new TypeToken<List<HealthKnowledgeType>>() {
                    }.getType());
            if (list == null || list.isEmpty()) {
                return;
            }
            // CategoryImages receives the parsed types on a background thread. The empty
            // onPostExecute again skips LoadingTask's own result handling.
            new LoadingTask(MyApplication.getInstance(), false, false) {

                @Override
                protected Result doInBackground(Object... params) {
                    CategoryImages.getInstance().saveAll((ArrayList<HealthKnowledgeType>) params[0]);
                    return null;
                }

                @Override
                protected void onPostExecute(Result result) {
                }
            }.execute(list);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Writes all four compression prefs on every call. A list without a pictureConfig row reads the
     * stored one. If no active pictureConfig is found or its content fails to parse, false and
     * zeros are written, and ImageUploader treats zero as not set.
     */
    private void applyPictureSettings(List<BaseConfig> list) {
        int width = 0;
        int height = 0;
        int quality = 0;
        boolean isCompress = false;
        try {
            BaseConfig config = null;
            // listed becomes true as soon as any pictureConfig row is seen, whether it is active
            // or not.
            boolean listed = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // The name match ignores case. Status 0 counts as active; a null status or any
                    // other value does not.
                    boolean isPictureConfig = "pictureConfig".equalsIgnoreCase(list.get(i).getName());
                    listed |= isPictureConfig;
                    boolean isActive = list.get(i).getStatus() != null && list.get(i).getStatus() == 0;
                    if (isPictureConfig && isActive) {
                        config = list.get(i);
                        break;
                    }
                }
            }
            // The stored row is consulted only when the response has no pictureConfig row at all.
            // Example: a list holding pictureConfig with status 1 gives listed=true and
            // config=null, so false and 0/0/0 are written and compression turns off.
            if (!listed) {
                config = BaseConfigManager.getInstance().findByName("pictureConfig");
            }
            if (config != null) {
                String content = config.getContent();
                if (!TextUtils.isEmpty(content)) {
                    LogUtils.debug("pictureConfig==========" + content);
                    PictureConfig pc = new Gson().fromJson(content, PictureConfig.class);
                    if (pc != null) {
                        isCompress = pc.isCompress;
                        width = pc.width;
                        height = pc.height;
                        // The quality value comes from PictureConfig's quanty field.
                        quality = pc.quanty;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        PrefsHelper.putBoolean("is_picture_compress", isCompress);
        PrefsHelper.putInt("picture_compress_width", width);
        PrefsHelper.putInt("picture_compress_height", height);
        PrefsHelper.putInt("picture_compress_quality", quality);
    }
}
