/*
 * Holds one outgoing message for PushMessageThread together with its retry state: the time budget
 * left and how many sends so far. Each send takes 10000 ms from the budget. A request given 30000
 * ms is sent three times, after which timeLeft reaches 0 and onNoResponse fails it. A request
 * given 0 is sent once and then failed.
 */
package cn.jpush.android.service;

import cn.jpush.proto.common.messages.ImMessage;

public final class PendingRequest {
   /**
    * Labels used by toString, filled by the static block below.
    */
   public static final String[] z;
   // number of sends so far
   public int sendCount = 0;
   public ImMessage message;
   // time left in milliseconds
   public int timeLeft;

   public PendingRequest(ImMessage message, int timeoutMillis) {
      this.message = message;
      this.timeLeft = timeoutMillis;
   }

   // one send uses up 10 seconds of the time left
   public final void countSend() {
      // The budget may go negative; callers only test timeLeft > 0.
      this.timeLeft -= 10000;
      this.sendCount++;
   }

   @Override
   public final String toString() {
      return new StringBuilder(z[1]).append(this.timeLeft).append(z[2]).append(this.sendCount)
            .append(z[0]).append(this.message.toString()).toString();
   }

   static {
      // Builds the three labels with the same masking scheme as ConnectionTask but a different
      // key.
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
