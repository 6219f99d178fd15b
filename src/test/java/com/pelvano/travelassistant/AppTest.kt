/*
 * Robolectric tests run MainApplication's React Native host with no JavaScript engine:
 * ShadowArguments swaps RN maps for Java-only ones, and a BridgeReactContext subclass stores each
 * emitted event by name. module() builds native modules against that context so the tests can call
 * them directly, and the tests then check the launch screen, brightness and FCM push handling.
 */
package com.pelvano.travelassistant

import android.app.*
import android.content.*
import androidx.core.os.bundleOf
import com.facebook.react.*
import com.facebook.react.bridge.*
import io.invertase.firebase.app.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*

/** Stand-in for RN's native maps. */
@Implements(Arguments::class)
object ShadowArguments {
  @JvmStatic @Implementation fun createMap() = JavaOnlyMap()
}

@org.junit.runner.RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class])
class AppTest {
  private val app = RuntimeEnvironment.getApplication().apply {
    applicationInfo.nativeLibraryDir = "/" // host gaps of Robolectric
    com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests.setUp()
  }
  private val js = object : BridgeReactContext(app) { // stand-in for the JS runtime
    val events = HashMap<String, Any?>()
    override fun hasActiveCatalystInstance() = true
    // Any requested interface gets the recording emitter; the cast holds only for
    // RCTDeviceEventEmitter, and a repeated event name overwrites the earlier data.
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>) =
      com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> events[name] = data } as T
  }

  /**
   * BaseReactPackage instances are skipped; the first module of type T is returned, and if none is
   * found the indexing throws IndexOutOfBoundsException.
   */
  private inline fun <reified T> module() = (app as MainApplication).reactNativeHost.reactInstanceManager.packages
    .filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(js) }.filterIsInstance<T>()[0]

  @Test
  fun start() {
    val activity = Robolectric.setupActivity(MainActivity::class.java)
    // The first child of the content view must be a ReactRootView running the JS component
    // registered as Norwegian.
    assertEquals("Norwegian", (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView).jsModuleName)
  }

  @Test
  fun brightness() {
    val activity = Robolectric.setupActivity(Activity::class.java)
    var resolved: Any? = null
    with(module<NorwegianCoreModule>()) {
      setBrightnessLevel(0.5f) // no current activity: dropped
      getBrightnessLevel(PromiseImpl(null, null)) // and rejected
      // Resuming the host makes this activity current, so the following calls reach its window.
      js.onHostResume(activity)
      setBrightnessLevel(0.3f)
      assertEquals(0.3f, activity.window.attributes.screenBrightness)
      getBrightnessLevel(PromiseImpl({ resolved = it[0] }, null))
    }
    assertEquals(0.3f, resolved)
  }

  // How often a later receiver gets this ordered FCM broadcast.
  private fun push(vararg data: Pair<String, String>): Int {
    var later = 0
    val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(*data))
    // Counts only the deliveries that no earlier receiver aborted.
    app.registerReceiver(object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) { later++ }
    }, IntentFilter(intent.action))
    app.sendOrderedBroadcast(intent, null)
    // Ordered delivery runs on the main looper, which must be idled before the count is read.
    org.robolectric.shadows.ShadowLooper.idleMainLooper()
    return later
  }

  @Test
  fun foregroundPush() {
    with(module<ReactNativeFirebaseAppModule>()) { initialize(); eventsNotifyReady(true); eventsAddListener("messaging_message_received") }
    // 0 means the foreground message was consumed; its data is emitted as
    // rnfb_messaging_message_received.
    assertEquals(0, push("title" to "Ferry"))
    assertEquals("Ferry", (js.events["rnfb_messaging_message_received"] as ReadableMap).getMap("data")!!.getString("title"))
  }

  @Test
  fun backgroundPush() {
    // An empty process list makes the app count as not in the foreground.
    shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
    assertEquals(1, push("title" to "Other"))
    // Only the push with a responsys key is consumed, and it leaves exactly one notification,
    // titled from its data.
    assertEquals(0, push("responsys" to "1", "title" to "Ferry"))
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    assertEquals("Ferry", notifications.single().extras.getString(Notification.EXTRA_TITLE))
  }
}
