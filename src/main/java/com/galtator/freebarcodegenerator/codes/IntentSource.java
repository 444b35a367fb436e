package com.galtator.freebarcodegenerator.codes;

/**
 * The source of an intent built by this app.
 */
public enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    /**
     * NONE gives fields a value for when no other source applies, so they need not hold null.
     */
    NONE,
}
