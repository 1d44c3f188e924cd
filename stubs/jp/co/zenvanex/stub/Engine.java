/*
 * Record of what the stand-in libgame.so (stubs/libgame.c) was told: each native call it receives is
 * printed and also added here (as are the keys the cocos2d-x stand-in's view gets), so tests and the start
 * command can read what the engine received.
 */
package jp.co.zenvanex.stub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    public static void record(String call) {
        calls.add(call);
    }
}
