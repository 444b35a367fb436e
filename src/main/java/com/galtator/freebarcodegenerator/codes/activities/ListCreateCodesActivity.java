/*
 * Shows every saved created-code history record in a vertical RecyclerView under a toolbar with an
 * up button. onCreate builds the views, creates the SaveHistoryORM, loads all records through
 * getList and passes that list to a CreateCodeHistory adapter. The up button closes the screen.
 */
package com.galtator.freebarcodegenerator.codes.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.freebarcodegenerator.R;
import com.galtator.freebarcodegenerator.codes.adapters.CreateCodeHistory;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveHistoryORM;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import java.util.ArrayList;

public class ListCreateCodesActivity extends AppCompatActivity {
    public CreateCodeHistory adapter;
    public Toolbar toolbar;
    public SaveHistoryORM historyOrm;
    public RecyclerView recyclerView;
    public ArrayList<SaveHistory> histories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_create_codes);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on how many records the adapter holds.
        recyclerView.setHasFixedSize(true);
        // historyOrm must be assigned before getList runs, because getList reads it.
        historyOrm = new SaveHistoryORM();
        histories = getList();
        adapter = new CreateCodeHistory(this, histories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the home (up) item has an action, but true is returned for every item, so none is
        // passed on to other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public ArrayList<SaveHistory> getList() {
        // The cast to ArrayList throws ClassCastException if getAll returns a different List
        // implementation.
        return (ArrayList<SaveHistory>) historyOrm.getAll(this);
    }
}
