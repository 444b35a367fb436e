/*
 * Feeds BookSearchContentsResult entries into a list view, drawing each one with a
 * BookSearchContentsListItem row. getView reuses a recycled row of that type or inflates a new
 * one, then hands it the result at the position to display.
 */
package com.galtator.freebarcodegenerator.codes.booksearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galtator.freebarcodegenerator.R;

import java.util.List;

public final class BookSearchContentsAdapter extends ArrayAdapter<BookSearchContentsResult> {

  public BookSearchContentsAdapter(Context context, List<BookSearchContentsResult> results) {
    // The text view id is 0 because getView is overridden and fills rows through
    // BookSearchContentsListItem.set instead of the default text lookup.
    super(context, R.layout.search_book_contents_list_item, 0, results);
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    BookSearchContentsListItem listItem;
    if (view == null) {
      listItem = (BookSearchContentsListItem)
                 LayoutInflater.from(getContext()).inflate(R.layout.search_book_contents_list_item, viewGroup, false);
    } else if (view instanceof BookSearchContentsListItem) {
      listItem = (BookSearchContentsListItem) view;
    } else {
      // A recycled view of any other type is returned as it is, without being bound to the result.
      return view;
    }
    listItem.set(getItem(position));
    return listItem;
  }

}
