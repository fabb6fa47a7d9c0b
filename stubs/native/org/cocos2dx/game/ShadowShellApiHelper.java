// Stand-in for the game's native side (its C++ and Lua, an engine part, not rebuilt): a Robolectric
// shadow of ShellApiHelper whose nativeDispatch prints and records each call.
package org.cocos2dx.game;

import org.cocos2dx.jubaosdk.ShellApiHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ShellApiHelper.class)
public class ShadowShellApiHelper {
    public record Call(int key, String content) {}

    public static final List<Call> calls = new ArrayList<>();

    @Implementation
    protected static void nativeDispatch(int key, String content, String funData) {
        System.out.println("nativeDispatch key=" + key + " content=" + content);
        calls.add(new Call(key, content));
    }
}
