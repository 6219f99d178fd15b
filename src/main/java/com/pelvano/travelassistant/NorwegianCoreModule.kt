/*
 * Lets JavaScript set and read the current activity's window brightness through React Native's
 * bridge under the name from getName; the setter writes screenBrightness on the UI thread, and the
 * getter resolves a promise with it.
 */
package com.pelvano.travelassistant

import android.view.WindowManager

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NorwegianCoreModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "NorwegianCoreModule"
    }

    @ReactMethod
    fun setBrightnessLevel(brightnessLevel: Float) {
        // With no current activity the call is silently dropped, since there is no promise to
        // reject.
        val activity = currentActivity ?: return

        activity.runOnUiThread {
            val layoutParams: WindowManager.LayoutParams = activity.window.attributes
            layoutParams.screenBrightness = brightnessLevel
            // Reassigning the attributes is what makes the window apply the new brightness.
            activity.window.attributes = layoutParams
        }
    }

    @ReactMethod
    fun getBrightnessLevel(promise: Promise) {
        val activity = currentActivity ?: return promise.reject("E_NO_ACTIVITY", "No activity")
        // A negative value, the default, means no override, so system brightness applies.
        promise.resolve(activity.window.attributes.screenBrightness)
    }

}
