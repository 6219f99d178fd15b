// Stand-in for the Responsys push SDK (not served); its pushes carry the data key "responsys".
package com.evdenor.manager

import android.app.*
import android.content.Context

import com.google.firebase.messaging.RemoteMessage

/**
 * Detects pushes with a "responsys" data key and posts each as a title-and-body notification.
 */
object EvdeNorManager {
  private lateinit var context: Context

  fun getInstance(context: Context) = apply { this.context = context.applicationContext }

  fun isResponsysPush(message: RemoteMessage) = "responsys" in message.data

  fun handleMessage(message: RemoteMessage) {
    with(context.getSystemService(NotificationManager::class.java)!!) {
      createNotificationChannel(NotificationChannel("responsys", "Responsys", NotificationManager.IMPORTANCE_DEFAULT))
      notify(message.messageId.hashCode(), Notification.Builder(context, "responsys").setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle(message.data["title"]).setContentText(message.data["body"]).build())
    }
  }
}
