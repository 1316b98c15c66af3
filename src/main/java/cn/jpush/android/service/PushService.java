/*
 * Runs the background service that keeps one push connection alive. onCreate sets up SDK state,
 * the handler and the message thread, and arms a repeating wake-up alarm at the heartbeat
 * interval. onStartCommand then dispatches each intent by action to send requests, connect, save
 * settings or manage local notifications. Connection attempts run as a ConnectionTask on a fresh
 * single-thread executor, and the static callbacks update the shared loggedIn, reconnectCount,
 * missedHeartbeats and lastActiveTime fields; a static ConnectionTask.connectionId of zero means
 * no connection exists. Reconnects are posted to the handler with exponential backoff capped at
 * half the heartbeat interval.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.JPushUtil;
import cn.jpush.android.PushSdkManager;
import cn.jpush.android.PushServiceStub;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.helpers.PushBinder;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.DeviceInfoReporter;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.SignatureChecker;
import cn.jpush.android.util.StatisticsReporter;
import cn.jpush.android.util.StringUtils;
import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.message.Request;
import cn.jpush.protocol.packet.message.ImTagAliasMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	/**
	 * Table of 72 strings built once in the static initializer; entries serve as log text, intent
	 * actions and Bundle keys by index, so reordering them changes which action each branch
	 * matches.
	 */
	public static final String[] STRINGS;
	/**
	 * Passed to EventReporter.report together with flagD and flagC when a heartbeat ack triggers
	 * an event report.
	 */
	public static String serviceTag;
	public static boolean flagC;
	public static boolean flagD;

	public PushMessageThread messageThread;
	public PushHandler handler;
	public ExecutorService executor;
	/**
	 * Task from the most recent startConnect, stopped on invalid session, heartbeat timeout,
	 * failure and destroy; it is replaced but never cleared, so it can refer to a finished task.
	 */
	public ConnectionTask connectTask;
	public boolean isInitialized = false;
	/**
	 * Set by onConnected and cleared by onDisconnected; together with a nonzero connectionId it
	 * separates logged in from still logging in (see isLoggingIn).
	 */
	public boolean loggedIn = false;
	/**
	 * Exponent for the backoff in scheduleReconnect; reset to zero on login and incremented after
	 * each handled disconnect.
	 */
	public int reconnectCount = 0;
	/**
	 * Timeouts counted since the last ack or login; more than one is treated as a dead link by
	 * tryConnect and onHeartbeatTimeout.
	 */
	public int missedHeartbeats = 0;
	/**
	 * Wall-clock time of the last ack for the current connection; sendHeartbeat skips a non-forced
	 * beat within 30 s of it.
	 */
	public long lastActiveTime = 0L;

	public PushServiceStub binder = null;

	/**
	 * Id of the thread that ran onCreate, which for a Service is the main thread.
	 */
	public static long mainThreadId;

	static {
		// Every one of the 72 slots is filled through decode before the array is published in
		// STRINGS.
		String[] strings = new String[72];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode("");
		}
		STRINGS = strings;
		serviceTag = decode("");
		flagC = false;
		flagD = false;
	}

	// XOR-decodes an obfuscated string literal with a five-character rolling key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		// Each char is XORed with a key chosen by its position modulo 5, so positions 0, 5 and 10
		// share key 107 and positions 4 and 9 share 121; XOR is its own inverse, so running the
		// loop twice returns the input.
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 33;
				break;
			case 3:
				key = 48;
				break;
			default:
				key = 121;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		// Interning returns the pooled instance, so equal results are the same object.
		return new String(chars).intern();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.d();
		return binder;
	}

	@Override
	public void onCreate() {
		Logger.i();
		new StringBuilder(STRINGS[65]).append(Thread.currentThread().getId());
		Logger.v();
		// Marks the service as running before anything else; onDestroy clears the flag.
		PushSdkManager.serviceRunning = true;
		binder = new PushBinder(this);

		mainThreadId = Thread.currentThread().getId();
		ServiceInterface.setServiceRunning(getApplicationContext(), true);

		super.onCreate();

		handler = new PushHandler(this);
		Logger.d(STRINGS[1], STRINGS[69]);

		// Config checks and the message thread are set up only when SDK init succeeds; otherwise
		// isInitialized stays false and messageThread stays null, and onStartCommand only reposts
		// 1003 instead of dispatching actions.
		if (PushSdkManager.init(getApplicationContext())) {
			isInitialized = AndroidUtils.isConfigValid(getApplicationContext());
			if (!isInitialized) {
				Logger.w(STRINGS[1], STRINGS[68]);
			} else {
				messageThread = new PushMessageThread(getApplicationContext(), handler);
				Context applicationContext = getApplicationContext();
				String savedAppKey = JPushUtil.getSavedAppKey();
				// A saved key that is nonempty, differs from STRINGS[63] and does not match the
				// current key ignoring case leads to clearing stored app data and checking the
				// signature again; keys differing only in letter case keep the data.
				if (!StringUtils.isEmpty(savedAppKey) && !STRINGS[63].equals(savedAppKey)
						&& !PushSdkManager.appKey.equalsIgnoreCase(savedAppKey)) {
					Logger.d(STRINGS[67], STRINGS[64]);
					JPushUtil.clearAppData();
					SignatureChecker.checkSignature(applicationContext);
				}
				AndroidUtils.onServiceCreated(getApplicationContext());
			}
		}
		Logger.v();
		
		 //start alarm to check 
		long interval = JPushUtil.getHeartbeatInterval() * 1000L; 
		// The heartbeat interval is in seconds; with 300 the alarm first fires 300000 ms from now,
		// then repeats inexactly with RTC_WAKEUP, broadcasting to AlarmReceiver.
		long triggerSrcTime = System.currentTimeMillis() + interval; 
		Intent alarmIntent = new Intent(this, AlarmReceiver.class); 
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0); 
		AlarmManager am = (AlarmManager)getSystemService(STRINGS[66]); 
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerSrcTime, interval, pi); 
		
		// When the SDK is paused, DelayedConnectTask is started on its own thread with a delay of
		// zero.
		if(PushSdkManager.paused){
			connectAfterDelay(0L);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d(STRINGS[1], STRINGS[13] + intent + STRINGS[19]
				+ PushSdkManager.packageName + STRINGS[22] + ConnectionTask.connectionId.get());
		// Until initialization succeeds, each intent is dropped and message 1003 is posted after
		// 100 ms; START_STICKY asks the system to recreate the service if it is killed.
		if (!isInitialized) {
			Logger.d(STRINGS[1], STRINGS[18]);
			handler.sendEmptyMessageDelayed(1003, 100L);
			return START_STICKY;
		}
		Bundle bd = null;
		String action = null;
		if (intent != null) {
			action = intent.getAction();
			bd = intent.getExtras();
		}
		if (bd != null) {
			new StringBuilder(STRINGS[23]).append(bd.toString());
			Logger.v();
		}
		// Dispatch needs both an action and extras; an intent without extras, or the null intent
		// of a sticky restart, just returns START_STICKY.
		if (action != null && bd != null) {
			Logger.d(STRINGS[1], STRINGS[47] + action);

			if (STRINGS[45].equals(action)) {
				String requestData = bd.getString(STRINGS[38]);
				int requestType = bd.getInt(STRINGS[34]);
				// A missing payload or a type of 0, the Bundle default for an absent key, is
				// rejected and logged.
				if (requestData != null && requestType != 0) {
					RequestPacket env = Request.create(requestData, requestType).toBuffer(
							PushSdkManager.appKey);
					// Requests time out after 60 s, except types 3 and 4, which get 300 s.
					int timeout = 60 * 1000;
					if (requestType == 3 || requestType == 4) {
						timeout = 300 * 1000;
					}
					// Type 1 sets the enabled flag from ServiceInterface.isRegistered; only when
					// registered is the connect flag reset to 0 and a connection started, and the
					// request is queued either way.
					if(requestType == 1){
						if(ServiceInterface.isRegistered(getApplicationContext())){
							JPushUtil.setEnabled(getApplicationContext(), true); 
							JPushUtil.setConnectFlag(getApplicationContext(), 0); 
							startConnect();
						}else{
							JPushUtil.setEnabled(getApplicationContext(), false); 
						} 
					}
					messageThread.sendRequest(env, timeout);

				} else {
					Logger.e(STRINGS[1], STRINGS[42]);
				}
			} else if (STRINGS[43].equals(action)) {
				AndroidUtils.acquireWakeLock(this);

				// With no connection, tryConnect starts one; otherwise the handler is nudged with
				// 1004 or 1005.
				if (ConnectionTask.connectionId.get() == 0L) {
					tryConnect();
				} else {
					int reconnectDelay = bd.getInt(STRINGS[15], 0);
					String tag = bd.getString(STRINGS[9]);
					// With a tag and a nonzero delay, pending 1004 and 1005 are replaced by one
					// 1004 after that many milliseconds; with a tag and zero delay, 1005 is posted
					// only if no 1004 is pending. Without a tag, 1005 is posted at once.
					if (!StringUtils.isEmpty(tag)) {
						if (reconnectDelay != 0) {
							handler.removeMessages(1005);
							handler.removeMessages(1004);
							handler.sendEmptyMessageDelayed(1004, reconnectDelay);
						} else {
							handler.removeMessages(1005);
							if (!handler.hasMessages(1004)) {
								handler.sendEmptyMessage(1005);
							}
						}
					} else {
						handler.sendEmptyMessage(1005);
					}
				}
				// Releases the wake lock taken above; no branch between them returns early.
				AndroidUtils.releaseWakeLock();
			} else if (STRINGS[29].equals(action)) {
				AndroidUtils.acquireWakeLock(this);

				String state = bd.getString(STRINGS[25]);
				if (!StringUtils.isEmpty(state)) {
					// Only a CONNECTED state acts: with no connection tryConnect starts one,
					// otherwise 1006 is posted. Any other or empty state is only logged.
					if (state.equals(ConnectionState.CONNECTED.name())) {
						Logger.d();
						// start a connection only if none exists yet
						if (ConnectionTask.connectionId.get() == 0L) {
							tryConnect();
						} else {
							handler.sendEmptyMessage(1006);
						}
					} else {
						Logger.d();
					}
				} else {
					Logger.d();
				}
				AndroidUtils.releaseWakeLock();
			} else if (STRINGS[37].equals(action)) {
				// Connect flag 0 lets onDisconnected handle later disconnects; a connection is
				// started if none exists.
				JPushUtil.setConnectFlag(getApplicationContext(), 0);
				if (ConnectionTask.connectionId.get() == 0L) {
					startConnect();
					return START_STICKY;
				}
				Logger.d();
			} else if (STRINGS[39].equals(action)) {
				// Setting the flag to 1 makes a later onDisconnected with connectionId 0 only log
				// instead of rescheduling.
				JPushUtil.setConnectFlag(getApplicationContext(), 1);
				handleFailure(bd.getString(STRINGS[33]), PushSdkManager.appKey);
			} else if (STRINGS[21].equals(action)) {
				bd.getString(STRINGS[16]);
			} else if (STRINGS[11].equals(action)) {
				// An absent message id reads as -1 and ends the call early.
				int messageId = bd.getInt(STRINGS[28], -1);
				if (messageId == -1) {
					return START_STICKY;
				}
				Logger.d();
			} else if (STRINGS[32].equals(action)) {
				// A connection is started if none exists, but the request below is queued
				// regardless, with a 20 s timeout.
				if (ConnectionTask.connectionId.get() == 0L) {
					startConnect();
				}
				String value = bd.getString(STRINGS[17]);
				String extraValue = bd.getString(STRINGS[48]);
				long msgId = bd.getLong(STRINGS[26], 0L);
				// Only values that are present go into the JSON object; with both null nothing is
				// sent.
				if (value != null || extraValue != null) {
					JSONObject json = new JSONObject();
					try {
						if (value != null) {
							json.put(STRINGS[17], value);
						}
						if (extraValue != null) {
							json.put(STRINGS[48], extraValue);
						}
						String jsonStr = json.toString();
						ImTagAliasMessage m = new ImTagAliasMessage(msgId, PushSdkManager.appKey, jsonStr);
						messageThread.sendRequest(m, 20 * 1000);
					} catch (JSONException e) {
						new StringBuilder(STRINGS[36]).append(e.getMessage());
						Logger.w();
					}
				}
			} else if (STRINGS[14].equals(action)) {
				JPushUtil.setConnectFlag(getApplicationContext(), 0);
				if (ConnectionTask.connectionId.get() == 0L) {
					startConnect();
					return START_STICKY;
				}
				Logger.d();
			} else if (STRINGS[20].equals(action) || STRINGS[10].equals(action)) {
				// nothing to do
			} else if (STRINGS[8].equals(action)) {
				// Ids 1 to 8 save tags, sequence, alias, mobile number or the enabled flag, or
				// add, remove or clear local notifications; any other id, including 0 for an
				// absent key, does nothing.
				int commandId = bd.getInt(STRINGS[41]);
				new StringBuilder(STRINGS[31]).append(commandId);
				Logger.v();
				switch (commandId) {
				case 1: {
					String value = bd.getString(STRINGS[35]);
					String extraValue = bd.getString(STRINGS[7]);
					JPushUtil.saveTags(getApplicationContext(), value, extraValue);
					break;
				}
				case 2: {
					int number = bd.getInt(STRINGS[30]);
					JPushUtil.saveSequence(getApplicationContext(), number);
					break;
				}
				case 3: {
					String value = bd.getString(STRINGS[40]);
					JPushUtil.saveAlias(getApplicationContext(), value);
					break;
				}
				case 4: {
					String value = bd.getString(STRINGS[46]);
					JPushUtil.saveMobileNumber(getApplicationContext(), value);
					break;
				}
				case 5: {
					boolean enable = bd.getBoolean(STRINGS[24]);
					JPushUtil.setEnabled(getApplicationContext(), enable);
					break;
				}
				case 6: {
					JPushLocalNotification notification = (JPushLocalNotification) bd.getSerializable(STRINGS[12]);
					NotificationScheduler.getInstance(getApplicationContext())
					.addLocalNotification(getApplicationContext(), notification);
					break;
				}
				case 7: {
					long id = bd.getLong(STRINGS[27]);
					NotificationScheduler.getInstance(getApplicationContext()).removeLocalNotification(getApplicationContext(), id);
					break;
				}
				case 8: {
					NotificationScheduler.getInstance(getApplicationContext()).clearLocalNotifications(getApplicationContext());
					break;
				}

				default:
					break;
				}
			} else {
				new StringBuilder(STRINGS[44]).append(action);
				Logger.w();
			}
		}

		return START_STICKY;
	}

	/**
	 * try connection with no interval condition
	 */
	private void tryConnect() {
		Logger.v(STRINGS[1], STRINGS[4]);
		// Returns early while a connection exists but login is unfinished, and while logged in
		// with at most one missed heartbeat; otherwise pending 1011 and 1005 are removed before
		// startConnect.
		if (isLoggingIn()) {
			Logger.d(STRINGS[1], STRINGS[3]);
			return;
		}

		if (loggedIn && !hasMissedHeartbeats()) {
			Logger.d(STRINGS[1], STRINGS[5]);
			return;
		}
		
		handler.removeMessages(1011); 
		handler.removeMessages(1005); 
		startConnect();
	}

	private void connectAfterDelay(long delay) {
		Logger.d();
		// Runs on a new plain thread, not the executor, so the executor shutdown in startConnect
		// does not cancel it.
		new Thread(new DelayedConnectTask(this, delay)).start();
	}

	/**
	 * On login, the counters are reset, CONNECTED is broadcast, 1005 is posted for 15 s later and
	 * the message thread is told to connect.
	 */
	public static void onConnected(PushService service, long loginTime) {
		Logger.d(STRINGS[1], STRINGS[0] + loginTime);
		service.loggedIn = true;
		service.reconnectCount = 0;
		service.missedHeartbeats = 0; 
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.CONNECTED);
		service.handler.sendEmptyMessageDelayed(1005, 15000L);
		service.messageThread.connect();
	}

	public static void logConnectionStatus(PushService service, long connection, int code) {
		Logger.d(STRINGS[1], STRINGS[54] + connection + STRINGS[53] + code);
	}

	public static void onInvalidSession(PushService service, long connection) {
		Logger.d(STRINGS[1], STRINGS[2] + connection);
		// Stops the running task, if any, without touching loggedIn or the counters.
		if (service.connectTask != null) {
			service.connectTask.stop();
		}
	}

	public static void onDisconnected(PushService service, long connection) {
		Logger.d(STRINGS[1], STRINGS[2] + connection);
		// A positive stored flag sets filterType to 1, and the disconnect is then ignored only
		// when connectionId is already 0. Example: flag 1 with connectionId 0 only logs; flag 0
		// always tears down.
		int filterType = 0;
		if (JPushUtil.getConnectFlag(service.getApplicationContext()) > 0) {
			filterType = 1;
		}

		if (ConnectionTask.connectionId.get() != 0L || filterType == 0) {
			service.messageThread.disconnect();
			service.loggedIn = false;
			service.missedHeartbeats = 0;
			ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.DISCONNECTED);
			
			// A reconnect is scheduled only while the network is up, but reconnectCount grows
			// either way, so the next backoff doubles.
			shutdownExecutor(service.executor);
			if (AndroidUtils.isNetworkConnected(service.getApplicationContext())) {
				service.scheduleReconnect();
			}
			service.reconnectCount++; 
		} else {
			Logger.d();
		}
	}

	public static void stopExecutor(PushService service, ExecutorService executor) {
		shutdownExecutor(executor);
	}

	public static void onHeartbeatAck(PushService service, long connection) {
		Logger.d(STRINGS[1], STRINGS[6] + connection);

		// Acks for a connection other than the current one are ignored, so a stale ack cannot
		// reset missedHeartbeats.
		if (connection != ConnectionTask.connectionId.get()) {
			Logger.d();
			return;
		}
		// Cancels the 1022 that sendHeartbeat posts 10 s after a beat.
		if (service.handler.hasMessages(1022)) {
			service.handler.removeMessages(1022);
		}
		service.lastActiveTime = System.currentTimeMillis();
		service.missedHeartbeats = 0;
		
		// Each valid ack also runs due local notifications and any statistics, device-info and
		// event reports whose conditions hold.
		NotificationScheduler.getInstance(service.getApplicationContext())
		.triggerLocalNotifications(service.getApplicationContext());
		
		if(JPushUtil.shouldReportStatistics()){
			StatisticsReporter.report(service.getApplicationContext());
		}
		if(JPushUtil.shouldReportDeviceInfo()){
			DeviceInfoReporter.report(service.getApplicationContext());
		}
		if(JPushUtil.isEventReportEnabled(service.getApplicationContext())
				&& JPushUtil.shouldReportEvents()){
			EventReporter.report(service.getApplicationContext(), true, serviceTag, flagD, flagC);
		}
		
		// While paused, DelayedConnectTask is started again with a delay of 3600.
		if(PushSdkManager.paused){
			service.connectAfterDelay(3600L);
		}
	}

	public static void onHeartbeatTimeout(PushService service) {
		// The count rises first, so the second straight timeout makes hasMissedHeartbeats true.
		// While logging in, it rechecks via 1005 after 10 s; while logged in with one miss, after
		// 5 s.
		service.missedHeartbeats ++;
		Logger.d(STRINGS[1], STRINGS[56] + service.missedHeartbeats);

		Logger.v(STRINGS[1], STRINGS[57]);
		if (service.isLoggingIn()) {
			Logger.d(STRINGS[1], STRINGS[58]);
			service.handler.sendEmptyMessageDelayed(1005, 10000L);
			return;
		}

		if (service.loggedIn && !service.hasMissedHeartbeats()) {
			Logger.d(STRINGS[1], STRINGS[59]);
			service.handler.sendEmptyMessageDelayed(1005, 5000L);
			return;
		}
		// Otherwise the current task is stopped and a backoff reconnect is scheduled.
		ConnectionTask task = service.connectTask;
		if (task != null) {
			task.stop();
		}
		service.scheduleReconnect();
	}

	private boolean hasMissedHeartbeats() {
		// True from two misses on; one timeout is tolerated.
		return missedHeartbeats > 1;
	}

	private boolean isLoggingIn() {
		// A nonzero connectionId without login means an attempt is in progress.
		return ConnectionTask.connectionId.get() != 0L && !loggedIn;
	}

	/**
	 * Synchronized so two callers cannot build executors at once. Without network it returns;
	 * otherwise any live executor is shut down and a new one runs a new ConnectionTask, which
	 * replaces connectTask.
	 */
	private synchronized void startConnect() {
		Logger.d(STRINGS[1], STRINGS[51] + android.os.Process.myPid());
		if (!AndroidUtils.isNetworkConnected(getApplicationContext())) {
			Logger.i(STRINGS[1], STRINGS[52]);
			return;
		}
		if (executor != null && !executor.isShutdown()) {
			Logger.d();
			shutdownExecutor(executor);
		}
		this.executor = Executors.newSingleThreadExecutor();
		this.connectTask = new ConnectionTask(getApplicationContext(), handler, false);
		executor.execute(connectTask);
	}
	
	private void scheduleReconnect() { 
		Logger.d(STRINGS[1], STRINGS[71] + reconnectCount);
		
		int netType = AndroidUtils.getNetworkType(getApplicationContext()); 
		
		//calculate next connecting time, and not more than half the heartbeat interval
		int delay = (int) (Math.pow(2.0, reconnectCount) * 3.0 * 1000.0);  
		// Example: counts 0 to 3 give 3000, 6000, 12000 and 24000 ms; with a 60 s interval the cap
		// is 30000 ms, so count 4 (48000 ms) becomes 30000.
		int maxDelay = JPushUtil.getHeartbeatInterval() * 1000 / 2; 
		delay = delay > maxDelay ? maxDelay : delay; 
		
		// Off Wi-Fi, scheduling stops once reconnectCount reaches 5; on Wi-Fi it goes on at the
		// capped delay.
		if(netType == ConnectivityManager.TYPE_WIFI){
		}else{
			if(reconnectCount >= 5){
				Logger.d();
				return;
			} 
		}
		
		// An already queued 1011 is kept, so repeated failures neither stack reconnects nor
		// shorten the wait.
		if(!handler.hasMessages(1011)){
			Logger.d(STRINGS[1], STRINGS[70] + delay); 
			handler.sendEmptyMessageDelayed(1011, delay);
		}else{
			Logger.d(); 
		} 
	}

	public static ExecutorService getExecutor(PushService service) {
		return service.executor;
	}

	public static PushMessageThread getMessageThread(PushService service) {
		return service.messageThread;
	}

	public static void triggerConnect(PushService service) {
		service.tryConnect();
	}

	public static void sendHeartbeat(PushService service, boolean force) {
		// A non-forced beat within 30 s of the last ack is skipped; forced beats go on, and
		// pending 1005 is removed before sending.
		if(!force 
				&& System.currentTimeMillis() - service.lastActiveTime < 30000L){
			Logger.v();
			return; 
		}
		
		Logger.d(STRINGS[1], STRINGS[62]);
		service.handler.removeMessages(1005);

		// Sends only while the connection is not closing and login is complete, then posts 1022
		// for 10 s later unless one is pending; onHeartbeatAck removes it.
		if (!ConnectionTask.closing.get() && service.loggedIn) {
			Long sessionId = JPushUtil.getSessionId();
			int connectMode = JPushUtil.getConnectMode();
			long keepAlive = JPushUtil.getKeepAlive();
			short imLoginFlag = ConnectingHelper.getIMLoginFlag();
			new StringBuilder(STRINGS[61]).append(keepAlive).append(STRINGS[60]).append(imLoginFlag);
			Logger.d();
			PushProtocol.HbJPush(ConnectionTask.connectionId.get(), sessionId,
					connectMode, keepAlive, imLoginFlag);
			
			if (!service.handler.hasMessages(1022)) {
				service.handler.sendEmptyMessageDelayed(1022, 10000L);
			}
		} else {
			Logger.v();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		new StringBuilder(STRINGS[55]).append(android.os.Process.myPid());
		Logger.d();
		// Clears the running flag and drops every queued handler message before teardown, so no
		// queued reconnect or heartbeat runs afterwards.
		PushSdkManager.serviceRunning = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		AndroidUtils.onServiceDestroyed(this.getApplicationContext());
		if (messageThread != null) {
			// quitSafely, from API 18, lets messages already due finish; older versions use quit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				messageThread.quitSafely();
			} else {
				messageThread.quit();
			}
		}
		// The task is stopped only while a connection id is set.
		if (connectTask != null && ConnectionTask.connectionId.get() != 0L) {
			connectTask.stop();
		}
		if (executor!=null && !executor.isShutdown()) {
			shutdownExecutor(executor);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.e();
		return super.onUnbind(intent);
	}

	/**
	 * Shuts down gracefully and waits up to 100 ms; if tasks remain, interrupts them and waits up
	 * to 100 ms more. A null executor is ignored, and an interrupted caller gets its interrupt
	 * flag back after the tasks are cancelled.
	 */
	public static void shutdownExecutor(ExecutorService executor) {
		Logger.v();
		if (null == executor) {
			return;
		}

		executor.shutdown();

		try {
			// Wait a while for existing tasks to terminate
			if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
				executor.shutdownNow(); // Cancel currently executing tasks
										// forcefully

				// Wait a while for tasks to respond to being cancelled
				if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
					Logger.v();
				}
			}
		} catch (InterruptedException e) {
			// (Re-)Cancel if current thread also interrupted
			executor.shutdownNow();
			Logger.v();
			// Preserve interrupt status
			Thread.currentThread().interrupt();
		}

		Logger.v();

	}

	/**
	 * Whatever the logging does, the finally block removes pending 1005, broadcasts DISCONNECTED,
	 * stops the current task if there is one, disconnects the message thread and stops the
	 * service.
	 */
	private void handleFailure(String reason, String detail) {
		try {
			new StringBuilder(STRINGS[50]).append(detail);
			Logger.d();
			if (StringUtils.isEmpty(reason) || StringUtils.isEmpty(detail)) {
				String.format(STRINGS[49], reason, detail);
				Logger.e();
			}
		} catch (Exception e) {
			// ignored, the connection is torn down below in any case
		} finally {
			if (handler.hasMessages(1005)) {
				Logger.v();
				handler.removeMessages(1005);
			}
			ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);
			if (connectTask != null) {
				connectTask.stop();
				messageThread.disconnect();
				this.stopSelf();
			} else {
				Logger.w();
				messageThread.disconnect();
				this.stopSelf();
			}
		}
	}

}
