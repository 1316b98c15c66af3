/*
 * Handles every broadcast sent to the push SDK by branching on the intent action. The actions
 * cover service restarts, notification open and download events, APK install prompts, locally
 * built notifications, message or toast delivery, and network connectivity changes. Every action
 * string, extra key and log text comes from the shared STRINGS table, decoded once when the class
 * loads. Each call checks the intent, then the action, then runs PushSdkManager.init on the
 * application context before it dispatches. Download state is shared with DownloadWorker and
 * DownloadService through static fields and calls.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.PushApi;
import cn.jpush.android.data.ApkDownloadTask;
import cn.jpush.android.data.BaseMessage;
import cn.jpush.android.data.DownloadTaskHelper;
import cn.jpush.android.data.NotificationEntity;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.helpers.InstallChecker;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ProcessUtil;
import cn.jpush.android.util.StringUtils;
import cn.jpush.android.PushSdkManager;

import java.io.File;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Decoded lookup table indexed by position; the receiver finds every action and extra key
	 * here, so reordering the entries changes which branch handles which action.
	 */
	public static final String[] STRINGS;
	/**
	 * Static slot shared across the process; class loading resets it to null.
	 */
	public static BaseMessage pendingMessage;

	static {
		// XOR-encoded string table, decoded once when the class is loaded
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", ""
		};
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// Each character is XORed with one of five keys, chosen by its position modulo 5,
				// so characters 0 and 5 share a key, 1 and 6 share the next, and so on; for
				// example, index 7 uses the key for remainder 2.
				switch (j % 5) {
					case 0:
						key = 71;
						break;
					case 1:
						key = 37;
						break;
					case 2:
						key = 1;
						break;
					case 3:
						key = 75;
						break;
					default:
						key = 121;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			// Interning keeps a single shared instance per decoded value, so identical entries are
			// the same object.
			decoded[i] = new String(chars).intern();
		}
		STRINGS = decoded;
		pendingMessage = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			Logger.warn(STRINGS[12], STRINGS[7]);
			return;
		}
		
		String action = null;
		// getAction is wrapped so that a NullPointerException from a malformed intent ends
		// handling after a warning rather than crashing the receiver.
		try {
			action = intent.getAction();
			
			Logger.debug(STRINGS[12], STRINGS[4] + action);
		} catch (NullPointerException e) {
			Logger.warn(STRINGS[12], STRINGS[27]);
			return;
		}
		
		// No branch runs until the SDK reports successful initialisation; a false result drops the
		// broadcast silently.
		if(!PushSdkManager.init(context.getApplicationContext())) {
			return;
		}
	      
        if(action.equals(STRINGS[46])) {
           ProcessUtil.onServiceKilled(context);
           // After recording the killed service, a restart is requested with 500 as its delay
           // argument, and no other branch runs.
           ServiceInterface.restartService(context,500);
           return;
        }
        
        // Stays false unless the connectivity branch sees a CONNECTED state; it is then passed to
        // AndroidUtils.onNetworkStateChanged.
        boolean connected_state = false;
        if(action.equals(STRINGS[51])) {
		String _openMsg = intent.getDataString();
		if(null == _openMsg) {
			Logger.warn(STRINGS[12], action + STRINGS[47]);
			return;
		} else if(_openMsg.trim().length() > 8 && _openMsg.startsWith(STRINGS[15])){
			_openMsg = _openMsg.substring(8);
		} else {
			Logger.warn(STRINGS[12], STRINGS[16] + _openMsg);
			return;
		}
		// Looks up stored download data for the stripped value; the open event is reported whether
		// or not any data is found.
		String downloadInfo = DownloadTaskHelper.findDownloadInfo(context,_openMsg);
		
		EventReporter.report(context, UrlParser.parseOpenUrl(_openMsg));
		
		try {
			if(!TextUtils.isEmpty(downloadInfo)) {
				String[] infos = downloadInfo.split("");
				if(infos.length <= 0) {
					return;
				}
				
				// The first split part is the notification id, the optional second is a download
				// key and the optional third a package name; missing parts default to empty
				// strings.
				String notificationId = infos[0];
				EventReporter.reportEvent(notificationId, 1002, context);
				String downloadKey = infos.length >= 2 ? infos[1] : "";
				String packageName = infos.length >= 3 ? infos[2] : "";
				Logger.error();
				
				// Verification is skipped when the key equals STRINGS[45]; a failed check reports
				// event 1100 but still continues to the click callback.
				if(!downloadKey.equals(STRINGS[45])){
					if(!AndroidUtils.verifyDownload(context, _openMsg, downloadKey)){
						Logger.debug();
						EventReporter.reportEvent(notificationId, 1100, context);
					}
				}
                
                // Hands the package name to the click callback when one is present, and otherwise
                // the notification id.
                PushApi.onNotificationClicked(context, StringUtils.isEmpty(packageName) ? notificationId : packageName);
			}
		} catch (Exception e) {
			e.getMessage();
			Logger.error();
			return;
		}
		
	}else if(action.equals(STRINGS[49])) {
		String _openMsg = intent.getDataString();
		if(null == _openMsg) {
			Logger.warn(STRINGS[12], action + STRINGS[47]);
		} else if(_openMsg.trim().length() > 8 && _openMsg.startsWith(STRINGS[15])){	
			EventReporter.report(context, UrlParser.parseDownloadUrl(_openMsg.substring(8)));
		} else {
			Logger.warn(STRINGS[12], STRINGS[16] + _openMsg);
		}
	} else if(action.equals(STRINGS[6])){
		ServiceInterface.handleServiceAction(context);
	}else if(action.equals(STRINGS[2])) {
		BaseMessage baseMessage = (BaseMessage)intent.getSerializableExtra(STRINGS[48]);
        // Only messages flagged as APK tasks are cast and prompted; a null or non-APK extra is
        // ignored.
        if(baseMessage != null && baseMessage.isApkTask()){
			EventReporter.reportEvent(baseMessage.messageId, 1015, context);
			ApkDownloadTask apkTask = (ApkDownloadTask) baseMessage;
			Intent promptIntent = new Intent();
			promptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			promptIntent.setAction(STRINGS[14]);
			// Starts a new-task activity on the saved file path with the STRINGS[38] type, after
			// event 1015 is reported.
			promptIntent.setDataAndType(Uri.fromFile(new File(apkTask.filePath)), STRINGS[38]);
			context.startActivity(promptIntent);
        }
        
	}else if(action.startsWith(STRINGS[19])) {
		int level = intent.getIntExtra(STRINGS[1], 0);
		new StringBuilder(STRINGS[30]).append(level);
		Logger.debug();
		
		// Level 0, which is also the default when the extra is missing, is the only level that
		// checks for a locally generated notification and for notification permission; other
		// levels skip both checks.
		if(level == 0) {
			if(ServiceInterface.isNotificationGeneratedLocally(context)) {
				Logger.info();
				return;
			}
			
			if(!AndroidUtils.hasNotificationPermission(context)) {
				Logger.info();
				return;
			}
		}
		
		String notiAlert = intent.getStringExtra(STRINGS[37]);
        if(StringUtils.isEmpty(notiAlert)) {
			Logger.warn(STRINGS[12], STRINGS[50]);
			return;
		}
        
        String notiTitle = intent.getStringExtra(STRINGS[35]);
        String notiId = intent.getStringExtra(STRINGS[21]);
        String notiIconUrl = intent.getStringExtra(STRINGS[20]);
		NotificationEntity notiEntity = InstallChecker.buildNotification(context, notiAlert, notiId, notiTitle,
                notiIconUrl);
		
	   if(notiEntity == null) {
			Logger.warn();
			return;
		}
		
		// Marks the entity as broadcast-sourced before it is shown.
		notiEntity.fromBroadcast = true;
		InstallChecker.showNotification(context, notiEntity);
               
                // For an ordered broadcast, this stops the notification request from reaching
                // lower-priority receivers after it has been shown here.
                abortBroadcast();

	}else if(action.startsWith(STRINGS[36])) {
		
		// toast display requested instead of message delivery
		if(intent.getBooleanExtra(STRINGS[22], false)) {
			String message = intent.getStringExtra(STRINGS[41]);
			int level = intent.getIntExtra(STRINGS[28], -1);
			
			// Level -1, the default, shows a plain long toast; non-empty STRINGS[40] text replaces
			// the message in the toast's first TextView.
			if( level == -1 ) {
				String toastJson = intent.getStringExtra(STRINGS[40]);
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				View toastView = toast.getView();
				if(toastView instanceof LinearLayout){
					LinearLayout linearLayout = (LinearLayout)toastView;
					View childView = linearLayout.getChildAt(0);

					if (childView instanceof TextView) {
						TextView tv = (TextView)childView;
						if (!StringUtils.isEmpty(toastJson)) {
							tv.setText(toastJson);
						}
						tv.setTextSize(13);
					}
				}
				
				toast.show();
				
			} else {
				if(StringUtils.isEmpty(message)) {
					return;
				}
				
				String msg = STRINGS[10];
				String msg2 = STRINGS[29];
				String msg3 = STRINGS[34];
				String msg4 = STRINGS[42];
			
				// Levels 1 and 2 swap in their own second and fourth fragments; any other level
				// keeps the defaults set just above.
				if(1 == level) {
					msg2 = STRINGS[3];
					msg3 = STRINGS[34];
					msg4 = STRINGS[0];
				} else if(2 == level) {
					msg2 = STRINGS[25];
					msg3 = STRINGS[34];
					msg4 = STRINGS[33];
				}
				String showMsg = msg + message + msg2 + msg3 + msg4 + STRINGS[31];
			
				SpannableStringBuilder builder = new SpannableStringBuilder(showMsg);
			
				int messageOffset = msg.length();
				int messageEnd = messageOffset + message.length();
				builder.setSpan(new ForegroundColorSpan(0xFF3197FF), messageOffset, messageEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Message, fragment 2 minus its first two characters, and fragment 4 are coloured.
				// For example, with a 4-character prefix, a 3-character message and a 6-character
				// fragment 2, the spans cover 4–7 and 9–13, and fragment 4 starts at 13 plus the
				// length of fragment 3.
				int msg2Offset = messageEnd + 2;
				int msg2End = msg2Offset + msg2.length() - 2;
				builder.setSpan(new ForegroundColorSpan(0xFF3197FF), msg2Offset, msg2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				int msg4Offset = msg2End + msg3.length();
				int msg4End = msg4Offset + msg4.length();
				builder.setSpan(new ForegroundColorSpan(0xFF3197FF), msg4Offset, msg4End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// Styling only applies when the toast view is a LinearLayout whose first child is
				// a TextView; otherwise the plain message is shown.
				Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
				View toastView = toast.getView();
				if(toastView instanceof LinearLayout){
					LinearLayout linearLayout = (LinearLayout)toastView;
					View childView = linearLayout.getChildAt(0);

					if (childView instanceof TextView) {
						TextView tv = (TextView)childView;
						tv.setText(builder);
						tv.setTextSize(13);
					}
				}
				
				toast.show();
			}
			return;
		}
		
		String receiveMsgId = intent.getStringExtra(STRINGS[18]);
		if(!StringUtils.isEmpty(receiveMsgId)) {
			String err = intent.getStringExtra(STRINGS[8]);
			new StringBuilder(STRINGS[26]).append(err);
			Logger.debug();

			// Event 1000 is reported for any error extra other than the empty string, including a
			// missing one.
			if(!"".equals(err)){
				EventReporter.reportEvent(receiveMsgId, 1000, context);		
			}
		}
		
		boolean hasPermission = AndroidUtils.hasPermission(context, STRINGS[5], true);
		if(hasPermission) {
			// We use extras sent from server, includes notification extras. So repackage the bundle.
			Intent intentInternal = new Intent(STRINGS[5]);
			intentInternal.putExtras(intent.getExtras());
			
			String category = intent.getStringExtra(STRINGS[24]);
			if(StringUtils.isEmpty(category)){
			    category = context.getPackageName();
			}
			
			intentInternal.addCategory(category);
			new StringBuilder(STRINGS[9]).append(category);
			Logger.info();
			context.sendBroadcast(intentInternal, category + STRINGS[39]);
			return;
		}

		Logger.debug(STRINGS[12], STRINGS[23]);
		// Reached only when the permission check fails, so the message is not re-broadcast.
		AndroidUtils.reportMissingPermission(context);
		
	}else if(action.equalsIgnoreCase(STRINGS[44])){
		NetworkInfo info = intent.getParcelableExtra(STRINGS[43]);
        if(info == null) {
            Logger.warn();
            return;
        }
        
        new StringBuilder(STRINGS[13]).append(info.toString());
        Logger.debug();
        // MMS and SUPL network changes are only logged and do not update the shared download
        // state.
        if(ConnectivityManager.TYPE_MOBILE_MMS != info.getType() && ConnectivityManager.TYPE_MOBILE_SUPL != info.getType()) {
	    	
    	    // When the STRINGS[17] extra is true, this is handled as a disconnect whatever the
    	    // reported state is.
    	    if(!intent.getBooleanExtra(STRINGS[17], false)) {

    	    	if(NetworkInfo.State.CONNECTED == info.getState()) {
    	    		Logger.debug();
    	    	    
    	    		ServiceInterface.onNetworkConnected(context);
    	    		// The worker flag is set before any queued downloads are flushed, so flushed
    	    		// tasks see the network as available.
    	    		DownloadWorker.networkAvailable = true;
    	    	    if(DownloadService.hasPendingTasks()){ 
    		    	    DownloadService.flushPendingTasks(context);
    		       }
    	    		connected_state = true;
    	        } else if(NetworkInfo.State.DISCONNECTED == info.getState()) {
    	    	      Logger.debug();
    	    	    
    	    	      DownloadWorker.networkAvailable = false;
    	    	      ServiceInterface.onNetworkDisconnected(context);
    	        } else {
    	    	    // States other than CONNECTED and DISCONNECTED only log and leave the download
    	    	    // flag unchanged.
    	    	    new StringBuilder(STRINGS[32]).append(info.getState()).append(STRINGS[11]);
    	    	    Logger.debug();
    	        }
    	    } else {
    	    	    Logger.debug();
         
    	    	    DownloadWorker.networkAvailable = false;
    	    	    ServiceInterface.onNetworkDisconnected(context);
    	      }
   	    	    
	        // Runs for every non-MMS, non-SUPL change; the flag is true only after a CONNECTED
	        // state.
	        AndroidUtils.onNetworkStateChanged(context, connected_state);
    		} else {
    			Logger.debug();
    	    }
	  }
	}
}
