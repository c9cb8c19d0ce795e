package com.renmetix.androidcore;

/**
 * The application under Robolectric (robolectric.properties): CoreApplication, with the stand-in
 * AndroidKeyStore registered before the application builds its encrypted stores.
 */
public class TestCoreApplication extends CoreApplication {
  static {
    AndroidKeyStoreStandIn.install();
  }
}
