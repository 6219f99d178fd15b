package com.pelvano.travelassistant

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.firebase.messaging.RemoteMessage
import com.evdenor.manager.EvdeNorManager

import io.invertase.firebase.app.ReactNativeFirebaseApp
import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter
import io.invertase.firebase.common.SharedUtils
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingSerializer

/**
 * Handles message intents before other receivers; abortBroadcast only has effect when the
 * broadcast is delivered as ordered.
 */
class RNFirebaseMessagingReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val remoteMessage = RemoteMessage(intent.extras)
    if (SharedUtils.isAppInForeground(
        context
      )
    ) {
      // make sure there's an applicationContext before sending the event
      if (ReactNativeFirebaseApp.getApplicationContext() == null) {
        // Set only when missing, so an existing context is never replaced.
        ReactNativeFirebaseApp.setApplicationContext(context.applicationContext)
      }

      // allow the RNFirebaseMessaging module to handle this event - if its running
      ReactNativeFirebaseEventEmitter.getSharedInstance().sendEvent(ReactNativeFirebaseMessagingSerializer.remoteMessageToEvent(remoteMessage, false))

      // do NOT allow the background FirebaseMessagingService to receive this event - to prevent duplication
      abortBroadcast()
    }else if(EvdeNorManager.getInstance(context).isResponsysPush(remoteMessage)){
      // In the background, only Responsys pushes are consumed here; any other message continues to
      // the remaining receivers.
      Log.d(TAG, "Push notification will be handled by Responsys SDK")
      EvdeNorManager.getInstance(context).handleMessage(remoteMessage)
      abortBroadcast()
    }
  }

  companion object {
    private const val TAG = "RNFirebaseMsgReceiver"
  }
}
