/*
 * Holds one static, mutable debug switch that is false until it is set.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public final class DebugFlags {
    public static boolean debugMode = false;
}
