/*
 * Callable that picks its work by kind and casts the target to match. Kind 0 returns a
 * TaggingJsBridge's view signals, kind 1 wraps a JS reply boundary in a ReplyProxy, and kind 2
 * opens a writable database. Any other kind takes a snapshot of audio state.
 */
package app.ads;

import android.media.AudioManager;

import com.google.android.gms.internal.ads.Ab;
import com.google.android.gms.internal.ads.LD;
import com.google.android.gms.internal.ads.MD;
import com.google.android.gms.internal.ads.Mb;
import com.google.android.gms.internal.ads.Uz;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import ads.client.ConfigHolder;

import app.core.AppContainer;
import app.tasks.AudioSettings;
import app.web.impl.ReplyProxy;

public final class SignalCallable implements Callable
{
   public final int kind;
   public final Object target;

   public SignalCallable(int kind, Object target)
   {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object call()
   {
      switch (this.kind) {
         case 0:
            return ((TaggingJsBridge) this.target).getViewSignals();
         case 1: {
            JsReplyProxyBoundaryInterface boundary = (JsReplyProxyBoundaryInterface) this.target;
            ReplyProxy proxy = new ReplyProxy();
            proxy.boundary = boundary;
            return proxy;
         }
         case 2:
            return ((Uz) this.target).getWritableDatabase();
         default: {
            // "audio" is Context.AUDIO_SERVICE; the Context comes from the target's b field.
            AudioManager audioManager = (AudioManager) ((LD) this.target).b.getSystemService("audio");
            AppContainer container = AppContainer.instance;
            float volume = container.audioSettings.getVolume();
            AudioSettings settings = container.audioSettings;
            boolean muted;
            // The muted value is read while holding the AudioSettings monitor.
            synchronized (settings) {
               muted = settings.muted;
            }
            MD info;
            if (audioManager == null) {
               // With no AudioManager every device field is -1 or false, and only the app volume
               // and mute state are real. The last argument is true to mark this case.
               info = new MD(-1, false, false, -1, -1, -1, -1, -1, volume, muted, true);
            } else {
               int mode = audioManager.getMode();
               boolean musicActive = audioManager.isMusicActive();
               boolean speakerphoneOn = audioManager.isSpeakerphoneOn();
               // Stream 3 is AudioManager.STREAM_MUSIC; stream 2 below is STREAM_RING.
               int musicVolume = audioManager.getStreamVolume(3);
               Ab flag = Mb.Ya;
               int audioState;
               int musicMaxVolume;
               // When this flag is off, the audio state and music max volume are -1 rather than
               // read from the device.
               if ((Boolean) ConfigHolder.instance.flags.a(flag)) {
                  audioState = container.deviceUtils.readAudioState(audioManager);
                  musicMaxVolume = audioManager.getStreamMaxVolume(3);
               } else {
                  audioState = -1;
                  musicMaxVolume = -1;
               }
               int ringerMode = audioManager.getRingerMode();
               int ringVolume = audioManager.getStreamVolume(2);
               // The final false distinguishes a real device reading from the null-manager case
               // above.
               info = new MD(mode, musicActive, speakerphoneOn, musicVolume, audioState, musicMaxVolume, ringerMode,
                     ringVolume, volume, muted, false);
            }
            return info;
         }
      }
   }
}
