package com.galvedex.busrogg.util;

/**
 * Both methods are empty, so every call is a no-op. Callers still build their message strings
 * first.
 */
public class DebugLog {

    // 로그 출력은 비활성화되어 있음
    static public void logInfo(String tag, String log) {

    }

    static public void logDebug(String tag, String log) {

    }

}
