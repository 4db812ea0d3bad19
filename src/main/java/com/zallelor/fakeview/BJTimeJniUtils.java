/*
 * Loads the native library bjtime once, when the class is first initialized, and exposes four
 * static native String-to-String methods and two public mutable String fields.
 */
package com.zallelor.fakeview;

public class BJTimeJniUtils {

    static {
        System.loadLibrary("bjtime");
    }

    public static String key = "D303Ds7Sa5EDdafda958D4BB91SaaF";

    public static String pas = "AA2S5AA5DADG8S4S918CA41BS5BD35D5B97AAAGB4ABD313A0A";

    public static native String SetGlslData(String inData);

    public static native String GetGlslData(String inData);

    public static native String GetGlslData2(String inData);

    public static native String GetGlslData3(String inData);

}
