/*
 * On click, opens a system chooser titled "Share via" that sends the stored text as plain text,
 * launched through MainThreadHub with the request's context.
 */
package app.tasks;

import android.content.DialogInterface;
import android.content.Intent;

import ads.core.AppContainer;

public final class ShareClickListener implements DialogInterface.OnClickListener {
   public final AdRequest host;
   public final String text;

   public ShareClickListener(AdRequest host, String text) {
      this.host = host;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AdRequest request = this.host;
      String shareText = this.text;
      MainThreadHub hub = AppContainer.INSTANCE.mainThreadHub;
      // ACTION_SEND with type text/plain carries the text in EXTRA_TEXT; the chooser lets the user
      // pick the receiving app.
      Intent chooser = Intent.createChooser((
         new Intent("android.intent.action.SEND"))
      .setType("text/plain")
      .putExtra("android.intent.extra.TEXT", shareText), "Share via");
      MainThreadHub.launch(request.context, chooser);
   }
}
