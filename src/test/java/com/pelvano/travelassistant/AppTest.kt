package com.pelvano.travelassistant

import android.app.*
import android.content.*
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.*
import com.facebook.react.bridge.*
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter as JsEmitter
import io.invertase.firebase.app.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*

/** Stands in for RN's native maps. */
@Implements(Arguments::class)
object ShadowArguments {
    @JvmStatic @Implementation fun createMap() = JavaOnlyMap()
}

/** Stands in for the JS runtime: keeps the events emitted to it. */
class JsContext(context: Context) : BridgeReactContext(context) {
    val events = mutableMapOf<String, Any?>()
    override fun hasActiveCatalystInstance() = true
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>) =
        JsEmitter { name, data -> events[name] = data } as T
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun hostGaps() {
        app.applicationInfo.nativeLibraryDir = "/"
        ReactNativeFeatureFlagsForTests.setUp()
    }

    private inline fun <reified T> listed() =
        (app as ReactApplication).reactNativeHost.reactInstanceManager.packages.filterIsInstance<T>()[0]

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
        assertEquals("Norwegian", root.jsModuleName)
    }

    private fun brightnessModule(): NorwegianCoreModule {
        val context = BridgeReactContext(app)
        val module = listed<NorwegianCorePackage>().createNativeModules(context)[0]
        module.setBrightnessLevel(0.5f) // no current activity: dropped
        context.onHostResume(activity)
        return module
    }

    @Test
    fun setBrightness() {
        brightnessModule().setBrightnessLevel(0.3f)
        assertEquals(0.3f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun getBrightness() {
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = 0.7f }
        var resolved: Any? = null
        brightnessModule().getBrightnessLevel(PromiseImpl({ resolved = it[0] }, null))
        assertEquals(0.7f, resolved)
    }

    /** Sends an ordered FCM broadcast; returns how often a later receiver got it. */
    private fun push(vararg data: Pair<String, String>): Int {
        var later = 0
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { later++ }
        }, IntentFilter(intent.action))
        data.forEach { intent.putExtra(it.first, it.second) }
        app.sendOrderedBroadcast(intent, null)
        shadowOf(Looper.getMainLooper()).idle()
        return later
    }

    @Test
    fun foregroundPush() {
        val js = JsContext(app)
        val firebase = listed<ReactNativeFirebaseAppPackage>().createNativeModules(js)[0] as ReactNativeFirebaseAppModule
        firebase.initialize()
        firebase.eventsNotifyReady(true)
        firebase.eventsAddListener("messaging_message_received")
        assertEquals(0, push("title" to "Ferry"))
        val message = js.events["rnfb_messaging_message_received"] as ReadableMap
        assertEquals("Ferry", message.getMap("data")!!.getString("title"))
    }

    @Test
    fun backgroundPush() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        assertEquals(1, push("title" to "Other"))
        assertEquals(0, notifications.allNotifications.size)
        assertEquals(0, push("responsys" to "1", "title" to "Ferry"))
        assertEquals("Ferry", notifications.allNotifications[0].extras.getString(Notification.EXTRA_TITLE))
    }
}
