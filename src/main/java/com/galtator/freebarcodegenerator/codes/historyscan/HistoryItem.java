/*
 * An immutable value held by history lists; getDisplayAndDetails is its only derived value.
 */
package com.galtator.freebarcodegenerator.codes.historyscan;

import com.google.zxing.Result;

/**
 * A history entry: the decoded result, the text shown for it, optional details and its type.
 */
public final class HistoryItem {
    /**
     * The raw decoded result; the type is kept separately as a string rather than read from the
     * result.
     */
    private final Result result;
    private final String display;
    private final String details;
    private final String type;

    public HistoryItem(Result result, String display, String details, String type) {
        this.result = result;
        this.display = display;
        this.details = details;
        this.type = type;
    }

    public Result getResult() {
        return result;
    }

    /**
     * The display text, followed by " : " and the details when there are any.
     */
    public String getDisplayAndDetails() {
        // Null and empty details are treated alike: ("Link", "visited") gives "Link : visited",
        // while ("Hello", null) and ("Hello", "") both give "Hello".
        if (details == null || details.isEmpty()) {
            return display;
        }
        return display + " : " + details;
    }

    public String getType() {
        return type;
    }
}
