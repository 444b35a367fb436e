/*
 * An immutable pair of strings; the page number is kept as text rather than parsed, and both are
 * returned unchanged.
 */
package com.galtator.freebarcodegenerator.codes.booksearch;

/**
 * One match of a search inside a book: the page it is on and the text around it.
 */
public final class BookSearchContentsResult {
    /**
     * Stored as given and joined into the row text as is.
     */
    private final String pageNumber;
    private final String snippet;

    public BookSearchContentsResult(String pageNumber, String snippet) {
        this.pageNumber = pageNumber;
        this.snippet = snippet;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getSnippet() {
        return snippet;
    }
}
