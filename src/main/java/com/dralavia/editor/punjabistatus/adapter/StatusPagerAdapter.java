/*
 * Builds one editable page per status for a ViewPager, styled with the font and background-color
 * indices kept statically in StatusViewActivity. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page, which is how a new font
 * or color reaches pages already shown. Edits are trimmed and written into FirstScreen.statusItems
 * at the page's position, both on each text change and when Done is pressed.
 */
package com.dralavia.editor.punjabistatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.editor.punjabistatus.FirstScreen;
import com.dralavia.editor.punjabistatus.R;
import com.dralavia.editor.punjabistatus.StatusViewActivity;
import com.dralavia.editor.punjabistatus.model.StatusItem;

import java.util.ArrayList;

public class StatusPagerAdapter extends PagerAdapter {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Overwritten by each instantiateItem call, so these point at the last page built, which need
     * not be the page on screen.
     */
    public EditText statusText;
    public RelativeLayout mainLayout;

    /**
     * Static, so the constructor's assignment replaces the list for every instance; getCount and
     * instantiateItem read from it.
     */
    public static ArrayList<StatusItem> statuses = new ArrayList<>();

    public StatusPagerAdapter(Activity activity, ArrayList<StatusItem> statuses) {
        this.activity = activity;
        this.statuses = statuses;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root itself as the page key, so an identity check
        // is enough; the cast assumes that root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Declare Variables
        Typeface typeface;

        View view = inflater.inflate(R.layout.graphics_status_view, container, false);
        mainLayout = view.findViewById(R.id.main_layout);
        statusText = view.findViewById(R.id.Status_txt);
        // Wraps the text, caps it at ten visible lines and gives the keyboard a Done action, which
        // the editor listener below reacts to.
        statusText.setHorizontallyScrolling(false);
        statusText.setMaxLines(10);
        statusText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Both static indices must lie within FirstScreen's fontNames and colors arrays.
        typeface = Typeface.createFromAsset(activity.getAssets(), FirstScreen.fontNames[StatusViewActivity.fontIndex]);
        statusText.setTypeface(typeface);
        statusText.setText(statuses.get(position).getText());
        mainLayout.setBackgroundColor(FirstScreen.colors[StatusViewActivity.bgColorIndex]);
        statusText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Writes to FirstScreen.statusItems, not to this adapter's list; returning
                    // false lets the default Done handling still run.
                    FirstScreen.statusItems.get(position).setText(textView.getText().toString().trim());
                }
                return false;

            }
        });
        //To change text on change
        statusText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is added after the initial setText, so filling the page does not
                // trigger it; only user edits do.
                FirstScreen.statusItems.get(position).setText(editable.toString().trim());

            }
        });
        // Add the page to the ViewPager
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Remove the page from the ViewPager
        container.removeView((RelativeLayout) object);

    }
}
