/*
 * Hosts a ViewPager over FirstScreen's static status list; two buttons advance the shared font and
 * colour indices and ask the adapter to redraw.
 */
package com.dralavia.editor.punjabistatus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralavia.editor.punjabistatus.adapter.StatusPagerAdapter;

/**
 * Edits the statuses page by page, opened at the "position" stored in "MyPreferences". The font
 * and colour buttons step through font_array and color_array for every page.
 */
public class StatusViewActivity extends AppCompatActivity {
    /**
     * Static, so the choice outlives this activity and is shared by every page.
     */
    public static int fontIndex = 0;
    public static int bgColorIndex = 0;

    StatusPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);

        ViewPager viewPager = findViewById(R.id.view_pager);
        adapter = new StatusPagerAdapter(this, FirstScreen.statusItems);
        viewPager.setAdapter(adapter);
        // Falls back to page 0 when nothing was stored; the list screen and FirstScreen write this
        // key before they open the editor.
        viewPager.setCurrentItem(getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("position", 0));

        findViewById(R.id.font_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps at the end: with 5 fonts, index 4 becomes (4 + 1) % 5 = 0.
                fontIndex = (fontIndex + 1) % FirstScreen.fontNames.length;
                // Redraws the pages so each one picks up the new index; the colour button does the
                // same for bgColorIndex.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.color_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgColorIndex = (bgColorIndex + 1) % FirstScreen.colors.length;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
