package app.ui.base;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 自动打点的Fragment
 */
public class TrackedFragment extends Fragment {

    /**
     * Ends the analytics page named after the concrete subclass. onResume starts the same name, so the
     * two calls pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
