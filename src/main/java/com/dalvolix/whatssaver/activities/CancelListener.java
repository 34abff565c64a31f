/*
 * Dialog button listener that only dismisses its dialog; one shared stateless instance serves
 * every dialog that uses it.
 */
package com.dalvolix.whatssaver.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public final class CancelListener implements OnClickListener {
   public static final CancelListener INSTANCE = new CancelListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
