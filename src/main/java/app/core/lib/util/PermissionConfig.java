package app.core.lib.util;

import android.Manifest;
import android.os.Build;

/** 各功能需要的运行时权限 */
public class PermissionConfig {
	/** 读取相册图片 */
	public static final String[] imagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
			? new String[]{"android.permission.READ_MEDIA_IMAGES"}
			: new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
	/** 拍照 */
	public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
}
