/*
 * Lets the user pick one of three front-light modes, stored as a string under
 * "preferences_front_light_mode" in the default SharedPreferences. On creation it reads the stored
 * mode, defaulting to "OFF", and highlights the matching row by swapping its background and
 * tinting its icon, arrow and label with the same colour. Each row's click listener writes "ON",
 * "AUTO" or "OFF" and closes the screen at once. SettingsActivity reads and writes the same key,
 * but its switch only toggles between "ON" and "OFF".
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galtator.freebarcodegenerator.R;

public class SetConfigFlashFightActivity extends AppCompatActivity {

  public Toolbar toolbar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_config_flash_fight);
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The application-wide default preferences file is the same store SettingsActivity uses, so a
    // choice made here shows up there.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    LinearLayout llOn = findViewById(R.id.ll_on);
    LinearLayout llAutomatic = findViewById(R.id.ll_automatic);
    LinearLayout llOff = findViewById(R.id.ll_off);
    ImageView imgOn = findViewById(R.id.img_on);
    ImageView imgOff = findViewById(R.id.img_off);
    ImageView imgAuto = findViewById(R.id.img_auto);
    ImageView imgNext01 = findViewById(R.id.img_next01);
    ImageView imgNext02 = findViewById(R.id.img_next02);
    ImageView imgNext03 = findViewById(R.id.img_next03);
    TextView tvOn = findViewById(R.id.tv_on);
    TextView tvOff = findViewById(R.id.tv_off);
    TextView tvAutomatic = findViewById(R.id.tv_automatic);
    // A missing key falls back to "OFF", so on first launch the off row is the one highlighted.
    String lightMode = prefs.getString("preferences_front_light_mode", "OFF");
    // equalsIgnoreCase lets "on" or "On" highlight the same row as "ON".
    if (lightMode.equalsIgnoreCase("ON")) {
      llOn.setBackgroundResource(R.drawable.rectangce_flashlight);
      imgOn.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      imgNext01.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      tvOn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
    } else if (lightMode.equalsIgnoreCase("OFF")) {
      llOff.setBackgroundResource(R.drawable.rectangce_flashlight);
      imgOff.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      imgNext03.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      tvOff.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
    } else {
      llAutomatic.setBackgroundResource(R.drawable.rectangce_flashlight);
      imgAuto.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      imgNext02.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
      tvAutomatic.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_whrite));
    }
    llOn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The lambda captures the local prefs, which is effectively final. apply() updates the
        // in-memory preferences at once and writes to disk in the background, so a screen that
        // reads the key after finish() already sees the new value.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preferences_front_light_mode", "ON");
        editor.apply();
        finish();
      }
    });
    llAutomatic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        // No if-branch above tests for "AUTO"; it is shown only through the final else.
        editor.putString("preferences_front_light_mode", "AUTO");
        editor.apply();
        finish();
      }
    });
    llOff.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preferences_front_light_mode", "OFF");
        editor.apply();
        finish();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The toolbar up arrow closes the screen without saving anything. Returning true for every
    // item means no menu item reaches the superclass handler.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return true;
  }
}
