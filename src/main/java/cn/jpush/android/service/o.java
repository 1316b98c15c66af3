package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.z;

import java.lang.ref.WeakReference;

public final class o extends Handler {
   public static final String[] z_2;
   public WeakReference<n> a;

   public o(Looper looper, n thread) {
      super(looper);
      this.a = new WeakReference<>(thread);
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      (new StringBuilder(z_2[2])).append(Thread.currentThread().getId());
      z.a();
      n thread = this.a.get();
      if(thread == null) {
         z.b();
      } else {
         switch(message.what) {
         // new request to queue or send
         case 7401:
            Object obj = message.obj;
            if(obj == null) {
               z.d(z_2[1], z_2[4]);
            } else {
               n.a(thread, (cn.jpush.b.a.a.g)obj, message.arg1);
            }
            break;
         // response received
         case 7402:
            long connection = message.getData().getLong(z_2[0]);
            n.a(thread, connection, message.obj);
            break;
         // request ran out of time
         case 7403:
            Long expiredId = (Long)message.obj;
            p expired = (p)n.a(thread).get(expiredId);
            if(expired == null) {
               z.d();
            } else {
               n.b(thread, expired);
            }
            break;
         // no response to a sent request
         case 7404:
            Long sentId = (Long)message.obj;
            p sent = (p)n.a(thread).get(sentId);
            if(sent == null) {
               z.d();
            } else {
               n.a(thread, sent);
            }
            break;
         // send everything queued
         case 7405:
            n.b(thread);
            break;
         default:
            StringBuilder builder = new StringBuilder(z_2[3]);
            int what = message.what;
            builder.append(what);
            z.d();
         }
      }
   }

   static {
      String[] strings = new String[5];
      for(int slot = 0; slot < strings.length; ++slot) {
         char[] chars = "".toCharArray();
         int index = 0;
         // the first character is decoded whatever the length
         do {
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
         } while(index < chars.length);

         strings[slot] = (new String(chars)).intern();
      }

      z_2 = strings;
   }
}
