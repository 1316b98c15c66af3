package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.util.z;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public final class n extends HandlerThread {
   public static final String[] z_2;
   // tracked requests, keyed by request id
   public Map<Long, p> a = new ConcurrentHashMap<>();
   // requests queued for sending
   public Deque<p> b = new LinkedBlockingDeque<>();
   // requests already sent and waiting for a response
   public Deque<p> c = new LinkedBlockingDeque<>();
   // set by a() and cleared by b(); requests are sent at once only while set
   public boolean g = false;
   public int h_3 = 0;
   public Context d;
   public Handler f;
   public Handler e_3;

   public n(Context context, Handler handler) {
      super(z_2[11]);
      this.d = context;
      this.f = handler;
      this.start();
      this.e_3 = new o(this.getLooper(), this);
   }

   private synchronized p a(Long id) {
      z.b();
      p found = null;
      for(p pending : this.c) {
         long pendingId = pending.a.e().a();
         if(id.longValue() == pendingId) {
            this.c.remove(pending);
            found = pending;
         }
      }
      return found;
   }

   public static Map a(n thread) {
      return thread.a;
   }

   public static void a(n thread, long connection, Object obj) {
      cn.jpush.b.a.a.h response = (cn.jpush.b.a.a.h)obj;
      (new StringBuilder(z_2[29])).append(connection).append(z_2[31]).append(response.toString());
      z.b();
      if(connection != k.a.get()) {
         z.d();
      }

      Long id = response.e().a();
      p sent = thread.a(id);
      if(sent == null) {
         z.d();
      } else {
         id = sent.a.e().a();
         (new StringBuilder(z_2[30])).append(id);
         z.b();
         thread.e_3.removeMessages(7404, id);
      }

      p tracked = thread.a.get(id);
      if(tracked != null) {
         thread.d(tracked);
      } else {
         z.d();
      }
   }

   // no response in time: resend while time is left, otherwise give up
   public static void a(n thread, p pending) {
      (new StringBuilder(z_2[25])).append(pending.toString());
      z.a();
      thread.a(pending.a.e().a());
      if(pending.b > 0) {
         if(thread.g) {
            (new StringBuilder(z_2[26])).append(pending.toString());
            z.a();
            pending.a();
            thread.b(pending);
         } else {
            z.a();
            thread.b.offerFirst(pending);
         }

         if(pending.c >= 2) {
            thread.f.sendEmptyMessageDelayed(1005, 2000L);
         }
      } else {
         thread.a(pending);
      }
   }

   public static void a(n thread, cn.jpush.b.a.a.g message, int timeoutMillis) {
      z.b(z_2[11], new StringBuilder(z_2[12]).append(k.a.get()).append(z_2[10]).append(timeoutMillis).append(z_2[9]).append(Thread.currentThread().getId()).toString());
      message.toString();
      z.a();
      Long id = message.e().a();
      boolean untracked = message.d() == 100 && cn.jpush.android.helpers.h.a(((cn.jpush.b.a.a.b_2)message).a().b());

      p pending = new p(message, timeoutMillis);
      if(!untracked) {
         thread.a.put(id, pending);
      }

      if(timeoutMillis > 10000) {
         z.a();
         Long pendingId = pending.a.e().a();
         Message expiry = Message.obtain(thread.e_3, 7403, pendingId);
         thread.e_3.sendMessageDelayed(expiry, (long)pending.b);
      }

      if(!k.b.get() && thread.g) {
         pending.a();
         thread.b(pending);
      } else {
         z.c();
         thread.b.offerLast(pending);
      }
   }

   // drops the request and reports the failure
   private void a(p pending) {
      (new StringBuilder(z_2[8])).append(pending.toString());
      z.b();
      int type = pending.a.d();
      Long id = pending.a.e().a();
      this.d(pending);
      switch(type) {
      case 2:
         break;
      case 10:
         cn.jpush.b.a.a.f message = pending.a;
         z.b();
         Intent intent = new Intent();
         intent.addCategory(cn.jpush.android.e.c);
         intent.setAction(z_2[3]);
         intent.putExtra(z_2[1], cn.jpush.android.api.d_2.b);
         intent.putExtra(z_2[0], message.e().a().longValue());
         this.d.sendBroadcast(intent);
         break;
      case 100:
         int code = ((cn.jpush.b.a.a.b_2)pending.a).a().b();
         long requestId = id;
         (new StringBuilder(z_2[6])).append(code);
         z.b();
         if(code == 1) {
            cn.jpush.android.helpers.h.c(cn.jpush.android.e.e);
         }

         Bundle bundle = new Bundle();
         bundle.putBoolean(z_2[2], true);
         bundle.putLong(z_2[7], requestId);
         bundle.putInt(z_2[4], code);
         cn.jpush.android.util.a_2.a(this.d, z_2[5], bundle);
         break;
      default:
         z.b();
      }
   }

   // sends everything queued
   public static void b(n thread) {
      (new StringBuilder(z_2[28])).append(thread.b.size());
      z.b();
      thread.c();
      thread.d();

      p pending;
      while((pending = thread.b.pollFirst()) != null) {
         if(pending.a.d() == 2) {
            thread.b.remove(pending);
            thread.a.remove(pending.a.e().a());
         } else {
            pending.a();
            thread.b(pending);
         }
      }
   }

   public static void b(n thread, p pending) {
      thread.a(pending);
   }

   private void b(p pending) {
      z.b(z_2[11], z_2[23]);
      z.a(z_2[11], pending.toString());
      cn.jpush.b.a.a.g message = pending.a;
      Long id = message.e().a();
      int type = message.d();
      long time = cn.jpush.android.a_2.t();
      z.b(z_2[11], new StringBuilder(z_2[21]).append(type).append(z_2[19]).append(this.h_3).append(z_2[20]).append(time).toString());
      boolean untracked = false;
      switch(type) {
      case 2:
         short loginFlag = ConnectingHelper.getIMLoginFlag();
         (new StringBuilder(z_2[22])).append(loginFlag);
         z.b();
         PushProtocol.HbJPush(k.a.get(), id, this.h_3, time, loginFlag);
         break;
      case 10:
         PushProtocol.TagAlias(k.a.get(), id, this.h_3, time, cn.jpush.android.e.f_3, ((cn.jpush.b.a.a.l)message).a());
         break;
      case 100:
         message.d(this.h_3);
         message.b(time);
         PushProtocol.IMProtocol(k.a.get(), message.f(), 0);
         untracked = cn.jpush.android.helpers.h.a(((cn.jpush.b.a.a.b_2)message).a().b());
         break;
      default:
         z.d();
      }

      if(!untracked) {
         this.c(pending);
         z.b();
         Message timeout = Message.obtain(this.e_3, 7404, id);
         this.e_3.sendMessageDelayed(timeout, 9800L);
      } else {
         z.a();
      }
   }

   private void c() {
      Deque<p> queue = this.b;
      int index = 0;
      int size;
      if(queue != null) {
         size = queue.size();
      } else {
         size = 0;
      }

      (new StringBuilder(z_2[18])).append(size);
      z.a();
      for(p pending : this.b) {
         ++index;
         (new StringBuilder()).append(index).append("").append(size).append(z_2[17]).append(pending.toString());
         z.a();
      }
   }

   private synchronized void c(p pending) {
      z.b();
      long id = pending.a.e().a();
      Iterator<p> iterator = this.c.iterator();
      boolean found = false;
      while(iterator.hasNext()) {
         if(iterator.next().a.e().a().longValue() == id) {
            found = true;
            break;
         }
      }

      if(found) {
         return;
      }

      this.c.offerLast(pending);
      if(this.c != null) {
         int size = this.c.size();
         (new StringBuilder(z_2[27])).append(size);
         z.a();
      }
   }

   private void d() {
      Map<Long, p> tracked = this.a;
      int index = 0;
      int size;
      if(tracked != null) {
         size = tracked.size();
      } else {
         size = 0;
      }

      (new StringBuilder(z_2[16])).append(size);
      z.a();
      for(p pending : this.a.values()) {
         ++index;
         (new StringBuilder()).append(index).append("").append(size).append(z_2[17]).append(pending.toString());
         z.a();
      }
   }

   private void d(p pending) {
      z.a();
      Long id = pending.a.e().a();
      if(this.a.remove(id) == null) {
         z.d();
      }

      this.b.remove(pending);
      this.e_3.removeMessages(7403, id);
   }

   public final void a() {
      z.b(z_2[11], z_2[24]);
      this.g = true;
      this.h_3 = cn.jpush.android.a_2.i();
      this.e_3.sendEmptyMessage(7405);
   }

   public final void a(long connection, Object obj) {
      ConnectingHelper.sendConnectionToHandler(Message.obtain(this.e_3, 7402, obj), connection);
   }

   public final void a(cn.jpush.b.a.a.g message, int timeoutMillis) {
      Message.obtain(this.e_3, 7401, timeoutMillis, 0, message).sendToTarget();
   }

   // moves every unanswered request back to the front of the send queue
   public final void b() {
      z.a(z_2[11], z_2[15]);
      k.b.set(false);
      this.h_3 = 0;
      this.g = false;
      (new StringBuilder(z_2[14])).append(this.c.size());
      z.b();
      this.e_3.removeMessages(7404);

      p pending;
      while((pending = this.c.pollLast()) != null) {
         this.b.offerFirst(pending);
      }

      this.c();
      this.d();
   }

   @Override
   public final void run() {
      (new StringBuilder(z_2[13])).append(Thread.currentThread().getId());
      z.b();
      super.run();
   }

   static {
      String[] strings = new String[32];
      for(int slot = 0; slot < strings.length; ++slot) {
         char[] chars = "".toCharArray();
         int index = 0;
         // the first character is decoded whatever the length
         do {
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
         } while(index < chars.length);

         strings[slot] = (new String(chars)).intern();
      }

      z_2 = strings;
   }
}
