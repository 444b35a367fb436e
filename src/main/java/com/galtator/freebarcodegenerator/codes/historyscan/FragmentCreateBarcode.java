/*
 * Builds a three-column grid from three parallel arrays: entry names, icons and target activities.
 * A tap on a row looks up the row's current adapter position and starts the activity at that
 * index. Each time the view is built it also creates the shared history ORM in a static field, so
 * other screens can use the ORM without a reference to this fragment.
 */
package com.galtator.freebarcodegenerator.codes.historyscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.activities.ListCreateCodesActivity;
import com.galtator.freebarcodegenerator.codes.activities.SetConfigFlashFightActivity;
import com.galtator.freebarcodegenerator.codes.activities.SettingsActivity;
import com.galtator.freebarcodegenerator.codes.adapters.MainMenuAdapter;
import com.galtator.freebarcodegenerator.codes.createcodes.EmailFormActivity;
import com.galtator.freebarcodegenerator.codes.createcodes.FacebookFormActivity;
import com.galtator.freebarcodegenerator.codes.createcodes.SMSFormActivity;
import com.galtator.freebarcodegenerator.codes.createcodes.TwitterFormActivity;
import com.galtator.freebarcodegenerator.codes.createcodes.UrlformActivity;
import com.galtator.freebarcodegenerator.codes.createcodes.YoutubeFormActivity;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.models.MenuMain;

import java.util.ArrayList;

/**
 * The main screen's page: one entry for each code form and for the created codes, settings and
 * front-light screens; a tap on an entry opens its screen.
 */
public class FragmentCreateBarcode extends Fragment {

    /**
     * The history table's ORM, which the created-codes list uses to delete rows.
     */
    public static SaveHistoryORM saveHistoryORM;

    /**
     * NAMES, ICONS and SCREENS are parallel: index i of each describes one entry, so the three
     * must keep the same length and order. A new entry has to be added to all three.
     */
    private static final int[] NAMES = {R.string.menu_url, R.string.menu_email, R.string.menu_sms,
            R.string.menu_facebook, R.string.menu_twitter, R.string.menu_youtube,
            R.string.menu_created_codes, R.string.menu_settings, R.string.menu_front_light};
    private static final int[] ICONS = {R.drawable.ic_menu_url, R.drawable.ic_menu_email, R.drawable.ic_menu_sms,
            R.drawable.ic_menu_facebook, R.drawable.ic_menu_twitter, R.drawable.ic_menu_youtube,
            R.drawable.ic_menu_created_codes, R.drawable.ic_menu_settings, R.drawable.ic_menu_front_light};
    /**
     * The click handler indexes this array by adapter position, so position 6 opens
     * ListCreateCodesActivity.
     */
    private static final Class<?>[] SCREENS = {UrlformActivity.class, EmailFormActivity.class,
            SMSFormActivity.class, FacebookFormActivity.class, TwitterFormActivity.class,
            YoutubeFormActivity.class, ListCreateCodesActivity.class, SettingsActivity.class,
            SetConfigFlashFightActivity.class};

    public RecyclerView recMenu;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before anything else, so the field is set once this page has been created;
        // every new view replaces the instance.
        saveHistoryORM = new SaveHistoryORM();
        View rootView = inflater.inflate(R.layout.fragment_create_barcode, container, false);
        recMenu = rootView.findViewById(R.id.rec_menu);
        // With three columns, the nine entries fill three rows.
        recMenu.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ArrayList<MenuMain> menuMains = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // Each name resource is resolved to text now, while the icon id is passed on unchanged
            // as an int.
            menuMains.add(new MenuMain(getString(NAMES[i]), ICONS[i]));
        }
        recMenu.setAdapter(new MainMenuAdapter(getContext(), menuMains));
        // MainMenuAdapter sets no click listener, so each row gets one here as it is attached.
        recMenu.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                // Setting the listener on attach also covers recycled rows, since each attach
                // replaces the previous listener on that view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured, so a reused
                        // view opens the entry it shows now. NO_POSITION, which a view has while
                        // it is removed or during a layout change, is ignored.
                        int position = recMenu.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            startActivity(new Intent(getContext(), SCREENS[position]));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return rootView;
    }
}
