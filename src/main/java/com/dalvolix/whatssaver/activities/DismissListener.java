/*
 * Dialog button listener that just dismisses the dialog it is attached to; the single shared
 * instance holds no state.
 */
package com.dalvolix.whatssaver.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

public final class DismissListener implements OnClickListener {
   public static final DismissListener INSTANCE = new DismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
