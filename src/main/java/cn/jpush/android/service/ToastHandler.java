/*
 * A Handler on the context's main looper that shows one fixed long toast whenever any message
 * arrives, whatever its contents. The text is set once at class load, before any handler exists.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class ToastHandler extends Handler {
   public static final String toastText;
   public final DownloadService service;
   public Context context;

   // decodes the toast text with a five-value XOR key
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      if(length > index) {
         do {
            int position = index;

            while(true) {
               char value = chars[index];
               char key;
               switch(position % 5) {
               case 0:
                  key = 44;
                  break;
               case 1:
                  key = 5;
                  break;
               case 2:
                  key = 15;
                  break;
               case 3:
                  key = 14;
                  break;
               default:
                  key = 67;
               }

               chars[index] = (char)(value ^ key);
               ++position;
               if(length != 0) {
                  break;
               }

               index = length;
            }

            index = position;
         } while(length > index);
      }

      toastText = (new String(chars)).intern();
   }

   public ToastHandler(DownloadService service, Context context) {
      // Using the main looper keeps handleMessage on the UI thread, which Toast.show needs.
      super(context.getMainLooper());
      this.service = service;
      this.context = context;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The message's what and data are never read, so every message, even a duplicate, shows the
      // same toast again.
      Toast.makeText(this.context, toastText, Toast.LENGTH_LONG).show();
   }
}
