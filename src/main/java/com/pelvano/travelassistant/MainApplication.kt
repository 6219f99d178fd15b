package com.pelvano.travelassistant

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.jscexecutor.JSCExecutorFactory
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers
import com.facebook.react.shell.MainReactPackage

import io.invertase.firebase.app.ReactNativeFirebaseAppPackage

class MainApplication : Application(), ReactApplication {
    override val reactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getPackages() =
            listOf(MainReactPackage(), ReactNativeFirebaseAppPackage(), NorwegianCorePackage())

        override fun getUseDeveloperSupport() = false

        // Loads the native engine on the thread that creates the React context, not on the main thread.
        override fun getJavaScriptExecutorFactory() =
            JSCExecutorFactory(packageName, AndroidInfoHelpers.getFriendlyDeviceName())
    }
}
