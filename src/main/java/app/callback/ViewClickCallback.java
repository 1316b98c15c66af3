/*
 * Single-method callback interface that passes a clicked View to its implementer.
 */
package app.callback;

import android.view.View;

/**
 * 视图点击回调
 */

public interface ViewClickCallback {
	public void onClick(View view);
}
