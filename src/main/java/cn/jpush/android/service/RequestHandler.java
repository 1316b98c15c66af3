/*
 * Runs request events on the given Looper's thread and dispatches each Message by its what code to
 * static methods of PushMessageThread. New requests arrive as ImMessage objects, responses carry a
 * connection id in the message Bundle, and expiry and no-response events carry a Long id that is
 * looked up in the map returned by getRequests. The thread is held weakly, so once it has been
 * collected every message is logged and dropped.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.messages.ImMessage;

import java.lang.ref.WeakReference;

public final class RequestHandler extends Handler {
   public static final String[] z_2;
   /**
    * Weak, so a queued message does not keep the PushMessageThread reachable; get() is called once
    * per message and that result is used for the whole dispatch.
    */
   public WeakReference<PushMessageThread> thread;

   public RequestHandler(Looper looper, PushMessageThread thread) {
      super(looper);
      this.thread = new WeakReference<>(thread);
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      (new StringBuilder(z_2[2])).append(Thread.currentThread().getId());
      Logger.v();
      PushMessageThread thread = this.thread.get();
      if(thread == null) {
         Logger.d();
      } else {
         switch(message.what) {
         // new request to queue or send
         case 7401:
            Object obj = message.obj;
            // A missing ImMessage is logged and nothing is queued; otherwise arg1 is passed along
            // with the request unchanged.
            if(obj == null) {
               Logger.w(z_2[1], z_2[4]);
            } else {
               PushMessageThread.addRequest(thread, (ImMessage)obj, message.arg1);
            }
            break;
         // response received
         case 7402:
            // The connection id is read from the message's Bundle, not from arg1, and obj is
            // handed over without a type check.
            long connection = message.getData().getLong(z_2[0]);
            PushMessageThread.onResponse(thread, connection, message.obj);
            break;
         // request ran out of time
         case 7403:
            // obj must be a Long or the cast throws ClassCastException; an id with no entry in the
            // request map is only logged.
            Long expiredId = (Long)message.obj;
            PendingRequest expired = PushMessageThread.getRequests(thread).get(expiredId);
            if(expired == null) {
               Logger.w();
            } else {
               PushMessageThread.expire(thread, expired);
            }
            break;
         // no response to a sent request
         case 7404:
            // Same lookup as the expiry case, but a request that is found goes to onNoResponse
            // instead of expire.
            Long sentId = (Long)message.obj;
            PendingRequest sent = PushMessageThread.getRequests(thread).get(sentId);
            if(sent == null) {
               Logger.w();
            } else {
               PushMessageThread.onNoResponse(thread, sent);
            }
            break;
         // send everything queued
         case 7405:
            PushMessageThread.sendQueued(thread);
            break;
         default:
            // Unknown what codes end up here and are logged, never rethrown.
            StringBuilder builder = new StringBuilder(z_2[3]);
            int what = message.what;
            builder.append(what);
            Logger.w();
         }
      }
   }

   static {
      // Fills five string slots: each char is XORed with a key picked by its index modulo 5, and
      // the result is interned.
      String[] strings = new String[5];
      for(int slot = 0; slot < strings.length; ++slot) {
         char[] chars = "".toCharArray();
         int index = 0;
         while(index < chars.length) {
            int key;
            switch(index % 5) {
            case 0:
               key = 107;
               break;
            case 1:
               key = 60;
               break;
            case 2:
               key = 21;
               break;
            case 3:
               key = 46;
               break;
            default:
               key = 112;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         }

         strings[slot] = (new String(chars)).intern();
      }

      z_2 = strings;
   }
}
