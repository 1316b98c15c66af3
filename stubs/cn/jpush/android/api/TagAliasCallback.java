// Stand-in for the push SDK's missing TagAliasCallback, written from the app's callers
// (StartActivity, LoginActivity, MineFragment): the result of JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
