/*
 * Base for dialogs that appear as a full-width panel along the bottom of the screen; subclasses
 * supply the content and the click handling that View.OnClickListener requires.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.CommonUtils;

import com.ixsatia.leaderhelper.R;

/**
 * dialog基类
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 负责把Dialog放在指定坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void placeAtPosition(int x, int y) {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // 获取屏幕分辨率
        Point point = CommonUtils.getScreenPoint(getContext());
        // The width is the full screen width, and with BOTTOM gravity y is an offset up from the
        // bottom edge.
        params.width = point.x;
        params.x = x;
        params.y = y;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Runs on every call to this show, so the dialog is pinned at the bottom with zero offsets
        // and any earlier placeAtPosition call is overridden.
        placeAtPosition(0, 0);
        super.show();
    }
}
