package cn.jpush.android.service;

import cn.jpush.proto.common.messages.ImMessage;

public final class PendingRequest {
   public static final String[] z;
   // number of sends so far
   public int c = 0;
   public ImMessage a;
   // time left in milliseconds
   public int b;

   public PendingRequest(ImMessage message, int timeoutMillis) {
      this.a = message;
      this.b = timeoutMillis;
   }

   // one send uses up 10 seconds of the time left
   public final void a() {
      this.b -= 10000;
      this.c++;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(z[1]);
      int timeLeft = this.b;
      StringBuilder withTime = builder.append(timeLeft).append(z[2]);
      int sends = this.c;
      return withTime.append(sends).append(z[0]).append(this.a.toString()).toString();
   }

   static {
      String[] strings = new String[3];
      for(int slot = 0; slot < strings.length; ++slot) {
         char[] chars = "".toCharArray();
         int index = 0;
         while(index < chars.length) {
            int key;
            switch(index % 5) {
            case 0:
               key = 49;
               break;
            case 1:
               key = 55;
               break;
            case 2:
               key = 3;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 87;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         }

         strings[slot] = (new String(chars)).intern();
      }

      z = strings;
   }
}
