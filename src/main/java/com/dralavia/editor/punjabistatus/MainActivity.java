/*
 * Shows FirstScreen's status list in a vertical RecyclerView through StatusAdapter.
 */
package com.dralavia.editor.punjabistatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dralavia.editor.punjabistatus.adapter.StatusAdapter;

/**
 * Lists all statuses as cards; a tap on one opens it in StatusViewActivity.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The items come straight from FirstScreen's static field, so this screen shows whatever
        // FirstScreen has loaded there before it starts.
        recyclerView.setAdapter(new StatusAdapter(this, FirstScreen.statusItems));
    }
}
