/*
 * Shows the SDK splash on a white background, then opens AppActivity and finishes itself so Back
 * cannot return to the splash.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class QuickActivity extends QuickSdkSplashActivity {


    @Override
    public void onSplashStop() {

        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
