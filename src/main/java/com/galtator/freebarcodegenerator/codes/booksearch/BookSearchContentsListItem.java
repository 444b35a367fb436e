/*
 * A row view filled by set, which writes the page and snippet of one match into its text child.
 */
package com.galtator.freebarcodegenerator.codes.booksearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtator.freebarcodegenerator.R;

/**
 * The row view of a book-search match, the root of layout search_book_contents_list_item.
 */
public final class BookSearchContentsListItem extends LinearLayout {

    public BookSearchContentsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(BookSearchContentsResult result) {
        TextView text = findViewById(R.id.search_book_contents_text);
        // The child is looked up on every call. Page "12" with snippet "abc" gives "Page 12: abc",
        // and a null value appears as "null".
        text.setText("Page " + result.getPageNumber() + ": " + result.getSnippet());
    }
}
