package app.ui.base;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 自动打点的Fragment
 */
public class TrackedFragment extends Fragment {

    /**
     * Ends the analytics page named after the concrete subclass. q0 starts the same name, so the
     * two calls pair up.
     */
    @Override
    public void l0() {
        super.l0();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void q0() {
        super.q0();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
