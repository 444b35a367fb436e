/*
 * Tests BookSearchContentsAdapter as a list adapter. Each row shows "Page <page>: <snippet>". A
 * row of the adapter's own layout passed back in is refilled and reused, and a view without that
 * layout is returned as it is.
 */
package com.galtator.freebarcodegenerator.codes.booksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtator.freebarcodegenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookSearchContentsAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    private final BookSearchContentsAdapter adapter = new BookSearchContentsAdapter(context, Arrays.asList(
            new BookSearchContentsResult("12", "a quiet sea"), new BookSearchContentsResult("40", "the end")));

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.search_book_contents_text)).getText().toString();
    }

    @Test
    public void rowsShowPageAndSnippet() {
        // The page "12" with the snippet "a quiet sea" becomes "Page 12: a quiet sea".
        assertEquals("Page 12: a quiet sea", text(adapter.getView(0, null, parent)));
        assertEquals("Page 40: the end", text(adapter.getView(1, null, parent)));
    }

    @Test
    public void recycledRowIsRefilledAndForeignViewReturnedAsIs() {
        View row = adapter.getView(0, null, parent);
        // Passing the first row as the convertView for position 1 must return the same object, now
        // showing the second result.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Page 40: the end", text(row));
        View foreign = new View(context);
        // A plain View has no text field to fill, so it comes back unchanged rather than being
        // replaced by a new row.
        assertSame(foreign, adapter.getView(0, foreign, parent));
    }
}
