/*
 * Static logging helpers whose bodies are all empty, so every call returns at once and discards
 * its tag, message and throwable, whatever DEBUG_MARK holds.
 */
package com.galtator.freebarcodegenerator.codes;

/**
 * Static logging helpers; they do nothing while DEBUG_MARK is false.
 */
public final class MLog {

    /**
     * Compile-time constant that none of the methods shown here reads.
     */
    public static final boolean DEBUG_MARK = false;

    /**
     * Shared tag string; none of the print methods shown here uses it.
     */
    public static final String TAG = "my_qr_barcode_scanner";

    public static void printError(String debugTag, String message) {
    }

    public static void printDebug(String message) {
    }

    public static void printDebugTagged(String debugTag, String message) {
    }

    public static void printWarning(String debugTag, String message) {
    }

    public static void printWarningWithThrowable(String debugTag, String message, Throwable t) {
    }

    public static void printVerbose(String debugTag, String message) {
    }

    public static void printInfo(String debugTag, String message) {
    }
}
