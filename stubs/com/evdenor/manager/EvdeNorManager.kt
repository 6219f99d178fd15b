// Stand-in for the Responsys push SDK's manager, which no registry serves: a push is the SDK's when
// its data has the marker key "responsys"; its notification shows the data's "title" and "body".
package com.evdenor.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.google.firebase.messaging.RemoteMessage

class EvdeNorManager private constructor(private val context: Context) {
    fun isResponsysPush(message: RemoteMessage) = "responsys" in message.data

    fun handleMessage(message: RemoteMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("responsys", "Responsys", NotificationManager.IMPORTANCE_DEFAULT))
        manager.notify(message.messageId.hashCode(), Notification.Builder(context, "responsys")
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .build())
    }

    companion object {
        private var instance: EvdeNorManager? = null

        fun getInstance(context: Context) =
            instance ?: EvdeNorManager(context.applicationContext).also { instance = it }
    }
}
