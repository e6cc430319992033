package com.calvira.example;

import android.app.Application;

import com.calvira.sdk.entity.type.XJPlatformType;
import com.calvira.sdk.util.XJGame;

/**
 * The example game's Application: the SDK starts here, as in a real game.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XJGame.onCreate(this, XJPlatformType.XJ_PLATFORM_TYPE_HF);
    }
}
