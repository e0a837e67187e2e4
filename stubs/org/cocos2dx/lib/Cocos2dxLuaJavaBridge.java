// Stand-in for the Cocos2d-x engine's Lua bridge: the engine's Lua VM can't run here, so each
// call is logged (tag "Lua") with the thread it ran on, and that log is what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static void callLuaGlobalFunctionWithString(String name, String value) {
        Log.i("Lua", name + "(" + value + ") on " + Thread.currentThread().getName());
    }
}
