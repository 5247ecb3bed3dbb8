/*
 * Runs the full MainApplication start-up, then initializes the map SDK with the application
 * context.
 */
package app.databinding;

import com.baidu.mapapi.SDKInitializer;

public abstract class SdkApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
    }
}
