/*
 * HandlerThread that owns the outgoing request state of the push connection. Requests are queued
 * while disconnected, sent through PushProtocol while connected, and tracked until a reply, a
 * resend or a failure. Three collections share this state: requests maps every tracked id to its
 * PendingRequest, queue holds those waiting to be sent, and sent holds those sent and awaiting a
 * reply. sendRequest posts 7401 and sendConnectionMessage posts 7402 to the RequestHandler on this
 * thread's looper. send arms 7404 per-send timeouts, addRequest arms 7403 overall expiries, and
 * connect posts 7405; connect and disconnect switch between queueing and sending.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.JPushUtil;
import cn.jpush.android.PushSdkManager;
import cn.jpush.android.api.TagAliasResult;
import cn.jpush.android.helpers.PushHelper;
import cn.jpush.android.util.AndroidUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.client.core.data.RequestPacket;
import cn.jpush.im.core.model.ImResponse;
import cn.jpush.proto.common.messages.ImMessage;
import cn.jpush.protocol.packet.message.ImTagAliasMessage;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class PushMessageThread extends HandlerThread {
   /**
    * Log texts and intent keys, filled by the static block at the end.
    */
   public static final String[] z_2;
   // tracked requests, keyed by request id
   public Map<Long, PendingRequest> requests = new ConcurrentHashMap<>();
   // requests queued for sending
   public Deque<PendingRequest> queue = new LinkedBlockingDeque<>();
   // requests already sent and waiting for a response
   public Deque<PendingRequest> sent = new LinkedBlockingDeque<>();
   // set by connect() and cleared by disconnect(); requests are sent at once only while set
   public boolean connected = false;
   /**
    * Connect mode from JPushUtil, passed with heartbeats and tag-alias sends and stamped on
    * command 100 messages; reset to 0 on disconnect.
    */
   public int sid = 0;
   public Context context;
   public Handler serviceHandler;
   public Handler handler;

   public PushMessageThread(Context context, Handler handler) {
      super(z_2[11]);
      this.context = context;
      this.serviceHandler = handler;
      // start must come before getLooper, which waits until the running thread has its looper; the
      // handler then runs all request work on this thread.
      this.start();
      this.handler = new RequestHandler(this.getLooper(), this);
   }

   /**
    * Removes and returns the entry in sent with this id, or null. Synchronized with addSent
    * because both walk the deque, and the deque's iterator tolerates the removal inside the loop.
    */
   private synchronized PendingRequest takeSent(Long id) {
      Logger.d();
      PendingRequest found = null;
      for(PendingRequest pending : this.sent) {
         long pendingId = pending.message.getRequestId();
         if(id.longValue() == pendingId) {
            this.sent.remove(pending);
            found = pending;
         }
      }
      return found;
   }

   public static Map<Long, PendingRequest> getRequests(PushMessageThread thread) {
      return thread.requests;
   }

   /**
    * Matches a reply to its request by id. The entry is taken from sent and its 7404 timeout
    * cancelled, then it is dropped from requests. A reply tagged with an older connection id is
    * only logged and still handled.
    */
   public static void onResponse(PushMessageThread thread, long connection, Object obj) {
      ImResponse response = (ImResponse)obj;
      (new StringBuilder(z_2[29])).append(connection).append(z_2[31]).append(response.toString());
      Logger.d();
      if(connection != ConnectionTask.connectionId.get()) {
         Logger.w();
      }

      Long id = response.getRequestId();
      PendingRequest sent = thread.takeSent(id);
      if(sent == null) {
         Logger.w();
      } else {
         id = sent.message.getRequestId();
         (new StringBuilder(z_2[30])).append(id);
         Logger.d();
         thread.handler.removeMessages(7404, id);
      }

      // Looked up even when sent had no entry, for example a reply arriving after disconnect moved
      // the entry back to queue; drop then removes it from queue too.
      PendingRequest tracked = thread.requests.get(id);
      if(tracked != null) {
         thread.drop(tracked);
      } else {
         Logger.w();
      }
   }

   // no response in time: resend while time is left, otherwise give up
   public static void onNoResponse(PushMessageThread thread, PendingRequest pending) {
      (new StringBuilder(z_2[25])).append(pending.toString());
      Logger.v();
      // Taken out of sent first so a resend can add it back without being seen as a duplicate.
      thread.takeSent(pending.message.getRequestId());
      if(pending.timeLeft > 0) {
         if(thread.connected) {
            (new StringBuilder(z_2[26])).append(pending.toString());
            Logger.v();
            pending.countSend();
            thread.send(pending);
         } else {
            Logger.v();
            // Put at the front so it goes ahead of newer requests when sendQueued flushes.
            thread.queue.offerFirst(pending);
         }

         // From the second send on, message 1005 makes the service send a heartbeat after 2000 ms.
         if(pending.sendCount >= 2) {
            thread.serviceHandler.sendEmptyMessageDelayed(1005, 2000L);
         }
      } else {
         thread.fail(pending);
      }
   }

   /**
    * New requests arrive here on the handler thread. Command 100 packets whose type PushHelper
    * handles are sent but not tracked, so they get no 7404 timeout and no resend.
    */
   public static void addRequest(PushMessageThread thread, ImMessage message, int timeoutMillis) {
      Logger.d(z_2[11], new StringBuilder(z_2[12]).append(ConnectionTask.connectionId.get()).append(z_2[10]).append(timeoutMillis).append(z_2[9]).append(Thread.currentThread().getId()).toString());
      message.toString();
      Logger.v();
      Long id = message.getRequestId();
      boolean untracked = message.getCommand() == 100 && PushHelper.isHandled(((RequestPacket)message).getPacket().getType());

      PendingRequest pending = new PendingRequest(message, timeoutMillis);
      if(!untracked) {
         thread.requests.put(id, pending);
      }

      // Only budgets above one send interval get an overall expiry; for example, 30000 ms posts
      // 7403 after 30000 ms. Shorter budgets rely on the per-send timeout alone.
      if(timeoutMillis > 10000) {
         Logger.v();
         Long pendingId = pending.message.getRequestId();
         Message expiry = Message.obtain(thread.handler, 7403, pendingId);
         thread.handler.sendMessageDelayed(expiry, pending.timeLeft);
      }

      // While a close is in progress or before connect, the request waits at the end of queue.
      if(!ConnectionTask.closing.get() && thread.connected) {
         pending.countSend();
         thread.send(pending);
      } else {
         Logger.i();
         thread.queue.offerLast(pending);
      }
   }

   // drops the request and reports the failure
   private void fail(PendingRequest pending) {
      (new StringBuilder(z_2[8])).append(pending.toString());
      Logger.d();
      int type = pending.message.getCommand();
      Long id = pending.message.getRequestId();
      // Dropped before reporting, so its queue entry and 7403 expiry cannot act on it again.
      this.drop(pending);
      // Command 2 fails silently. Command 10 broadcasts a TIMEOUT result with the message id.
      // Command 100 dispatches a failure bundle with the request id and packet type, and packet
      // type 1 also calls PushHelper.onDisconnected.
      switch(type) {
      case 2:
         break;
      case 10:
         ImMessage message = pending.message;
         Logger.d();
         Intent intent = new Intent();
         intent.addCategory(PushSdkManager.packageName);
         intent.setAction(z_2[3]);
         intent.putExtra(z_2[1], TagAliasResult.TIMEOUT);
         intent.putExtra(z_2[0], message.getId());
         this.context.sendBroadcast(intent);
         break;
      case 100:
         int code = ((RequestPacket)pending.message).getPacket().getType();
         long requestId = id;
         (new StringBuilder(z_2[6])).append(code);
         Logger.d();
         if(code == 1) {
            PushHelper.onDisconnected(PushSdkManager.appContext);
         }

         Bundle bundle = new Bundle();
         bundle.putBoolean(z_2[2], true);
         bundle.putLong(z_2[7], requestId);
         bundle.putInt(z_2[4], code);
         AndroidUtils.dispatch(this.context, z_2[5], bundle);
         break;
      default:
         Logger.d();
      }
   }

   // sends everything queued
   public static void sendQueued(PushMessageThread thread) {
      (new StringBuilder(z_2[28])).append(thread.queue.size());
      Logger.d();
      thread.logQueue();
      thread.logRequests();

      PendingRequest pending;
      // Drains from the front so queue order is kept. Queued command 2 entries are discarded and
      // untracked instead of sent.
      while((pending = thread.queue.pollFirst()) != null) {
         if(pending.message.getCommand() == 2) {
            thread.queue.remove(pending);
            thread.requests.remove(pending.message.getRequestId());
         } else {
            // Each flushed send takes another 10000 ms from that request's budget.
            pending.countSend();
            thread.send(pending);
         }
      }
   }

   /**
    * Reached when a 7403 expiry fires: the overall budget is used up, so the request fails whether
    * or not a send is still outstanding.
    */
   public static void expire(PushMessageThread thread, PendingRequest pending) {
      thread.fail(pending);
   }

   /**
    * Writes one request through the native call for its command. Command 2 sends a heartbeat, 10
    * sends the tag/alias JSON with the app key, and 100 sends the serialized message after
    * stamping sid and the keep-alive time. Other commands send nothing but are still tracked.
    */
   private void send(PendingRequest pending) {
      Logger.d(z_2[11], z_2[23]);
      Logger.v(z_2[11], pending.toString());
      ImMessage message = pending.message;
      Long id = message.getRequestId();
      int type = message.getCommand();
      long time = JPushUtil.getKeepAlive();
      Logger.d(z_2[11], new StringBuilder(z_2[21]).append(type).append(z_2[19]).append(this.sid).append(z_2[20]).append(time).toString());
      boolean untracked = false;
      switch(type) {
      case 2:
         short loginFlag = ConnectingHelper.getIMLoginFlag();
         (new StringBuilder(z_2[22])).append(loginFlag);
         Logger.d();
         PushProtocol.HbJPush(ConnectionTask.connectionId.get(), id, this.sid, time, loginFlag);
         break;
      case 10:
         PushProtocol.TagAlias(ConnectionTask.connectionId.get(), id, this.sid, time, PushSdkManager.appKey, ((ImTagAliasMessage)message).getJson());
         break;
      case 100:
         message.setSid(this.sid);
         message.setTime(time);
         PushProtocol.IMProtocol(ConnectionTask.connectionId.get(), message.toBytes(), 0);
         untracked = PushHelper.isHandled(((RequestPacket)message).getPacket().getType());
         break;
      default:
         Logger.w();
      }

      // Tracked sends enter sent and arm a 7404 after 9800 ms, slightly less than the 10000 ms
      // each send takes from the budget.
      if(!untracked) {
         this.addSent(pending);
         Logger.d();
         Message timeout = Message.obtain(this.handler, 7404, id);
         this.handler.sendMessageDelayed(timeout, 9800L);
      } else {
         Logger.v();
      }
   }

   private void logQueue() {
      Deque<PendingRequest> queue = this.queue;
      int index = 0;
      int size;
      if(queue != null) {
         size = queue.size();
      } else {
         size = 0;
      }

      (new StringBuilder(z_2[18])).append(size);
      Logger.v();
      for(PendingRequest pending : this.queue) {
         ++index;
         (new StringBuilder()).append(index).append("").append(size).append(z_2[17]).append(pending.toString());
         Logger.v();
      }
   }

   /**
    * Appends only when no entry with the same id is already in sent, so a resend never adds a
    * duplicate.
    */
   private synchronized void addSent(PendingRequest pending) {
      Logger.d();
      long id = pending.message.getRequestId();
      Iterator<PendingRequest> iterator = this.sent.iterator();
      boolean found = false;
      while(iterator.hasNext()) {
         if(iterator.next().message.getRequestId() == id) {
            found = true;
            break;
         }
      }

      if(found) {
         return;
      }

      this.sent.offerLast(pending);
      if(this.sent != null) {
         int size = this.sent.size();
         (new StringBuilder(z_2[27])).append(size);
         Logger.v();
      }
   }

   private void logRequests() {
      Map<Long, PendingRequest> tracked = this.requests;
      int index = 0;
      int size;
      if(tracked != null) {
         size = tracked.size();
      } else {
         size = 0;
      }

      (new StringBuilder(z_2[16])).append(size);
      Logger.v();
      for(PendingRequest pending : this.requests.values()) {
         ++index;
         (new StringBuilder()).append(index).append("").append(size).append(z_2[17]).append(pending.toString());
         Logger.v();
      }
   }

   /**
    * Removes the request from requests and queue and cancels its 7403 expiry. The sent deque and
    * 7404 timers are left to the callers.
    */
   private void drop(PendingRequest pending) {
      Logger.v();
      Long id = pending.message.getRequestId();
      if(this.requests.remove(id) == null) {
         Logger.w();
      }

      this.queue.remove(pending);
      this.handler.removeMessages(7403, id);
   }

   /**
    * Marks the thread connected, reads the connect mode and posts 7405 to the handler thread.
    */
   public final void connect() {
      Logger.d(z_2[11], z_2[24]);
      this.connected = true;
      this.sid = JPushUtil.getConnectMode();
      this.handler.sendEmptyMessage(7405);
   }

   public final void sendConnectionMessage(long connection, Object obj) {
      // The connection id is attached by ConnectingHelper so the handler can tell which connection
      // the object came from.
      ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7402, obj), connection);
   }

   public final void sendRequest(ImMessage message, int timeoutMillis) {
      // timeoutMillis travels in arg1 and the message in obj, so addRequest runs later on this
      // thread.
      Message.obtain(this.handler, 7401, timeoutMillis, 0, message).sendToTarget();
   }

   // moves every unanswered request back to the front of the send queue
   public final void disconnect() {
      Logger.v(z_2[11], z_2[15]);
      // Clears closing so the next connection starts without queueing everything.
      ConnectionTask.closing.set(false);
      this.sid = 0;
      this.connected = false;
      (new StringBuilder(z_2[14])).append(this.sent.size());
      Logger.d();
      // Cancels every pending per-send timeout while overall 7403 expiries keep running.
      this.handler.removeMessages(7404);

      PendingRequest pending;
      // pollLast with offerFirst keeps the sent order ahead of older queued work; for example,
      // sent A,B and queue C becomes queue A,B,C.
      while((pending = this.sent.pollLast()) != null) {
         this.queue.offerFirst(pending);
      }

      this.logQueue();
      this.logRequests();
   }

   @Override
   public final void run() {
      (new StringBuilder(z_2[13])).append(Thread.currentThread().getId());
      Logger.d();
      super.run();
   }

   static {
      // Builds the 32 labels with the same masking scheme as the other classes but its own key.
      String[] strings = new String[32];
      for(int slot = 0; slot < strings.length; ++slot) {
         char[] chars = "".toCharArray();
         int index = 0;
         while(index < chars.length) {
            int key;
            switch(index % 5) {
            case 0:
               key = 33;
               break;
            case 1:
               key = 121;
               break;
            case 2:
               key = 90;
               break;
            case 3:
               key = 4;
               break;
            default:
               key = 20;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         }

         strings[slot] = (new String(chars)).intern();
      }

      z_2 = strings;
   }
}
