/*
 * Hosts the app's React Native runtime. It registers the core RN, Firebase app and
 * NorwegianCorePackage packages, turns developer support off, and runs JavaScript on JSC, which is
 * named by the package and the device model.
 */
package com.pelvano.travelassistant

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.jscexecutor.JSCExecutorFactory
import com.facebook.react.shell.MainReactPackage

import io.invertase.firebase.app.ReactNativeFirebaseAppPackage

class MainApplication : Application(), ReactApplication {
  override val reactNativeHost = object : DefaultReactNativeHost(this) {
    override fun getPackages() = listOf(MainReactPackage(), ReactNativeFirebaseAppPackage(), NorwegianCorePackage())

    override fun getUseDeveloperSupport() = false

    override fun getJavaScriptExecutorFactory() = JSCExecutorFactory(packageName, android.os.Build.MODEL)
  }
}
