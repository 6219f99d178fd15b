/*
 * Registers NorwegianCoreModule, built on the given React context, and no view managers.
 */
package com.pelvano.travelassistant

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class NorwegianCorePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext) = listOf(NorwegianCoreModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<Nothing>()
}
