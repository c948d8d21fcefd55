/*
 * Drives the status list and the editor through Robolectric after FirstScreenTest.launch has
 * loaded the static lists. A card must show its status in the expected font and colour and open
 * the editor at its position. An edit must reach the shared list trimmed and survive the pages
 * being rebuilt by the font and colour buttons.
 */
package com.dralavia.editor.punjabistatus;

import static com.dralavia.editor.punjabistatus.FirstScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Throws ClassCastException if the background is not a plain colour, which fails the test.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Reads the family name that Robolectric's shadow kept when the typeface was created.
     */
    static String font(TextView text) {
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void theListShowsTheStatusesAndOpensTheTappedOne() {
        FirstScreen first = launch();
        first.findViewById(R.id.start_btn).performClick();
        // Runs the posted ad reply that ends the loader and starts the list screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Builds MainActivity from the very intent FirstScreen started, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = main.findViewById(R.id.status_list);
        // Holders exist only after setup has laid the list out, so the card at position 1 is on
        // screen.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        TextView text = (TextView) ((ViewGroup) card).getChildAt(0);
        assertEquals(FirstScreen.statusItems.get(1).getText(), text.getText().toString());
        assertEquals(FirstScreen.fontNames[4], font(text));
        assertEquals(FirstScreen.colors[1], color(card));

        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("position", -1));
        assertEquals(StatusViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The page of the pager that shows text.
     */
    static EditText page(ViewPager pager, String text) {
        // Only pages the pager has already created are its children, so the wanted page must be
        // the current one or next to it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            EditText page = pager.getChildAt(i).findViewById(R.id.Status_txt);
            if (page.getText().toString().equals(text)) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    @Test
    public void theEditorKeepsAnEditAcrossFontAndColourChanges() {
        FirstScreen first = launch();
        // Written before the editor is built because onCreate reads it only once.
        first.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putInt("position", 2).apply();
        StatusViewActivity editor = Robolectric.buildActivity(StatusViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = editor.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());

        page(pager, FirstScreen.statusItems.get(2).getText()).setText("  ਨਵਾਂ ਸਟੇਟਸ  ");
        // The model keeps the edit without its surrounding spaces.
        assertEquals("ਨਵਾਂ ਸਟੇਟਸ", FirstScreen.statusItems.get(2).getText());

        // The indices are static and may carry over from an earlier test, so the checks start from
        // their current values.
        int font = StatusViewActivity.fontIndex;
        int colour = StatusViewActivity.bgColorIndex;
        editor.findViewById(R.id.font_btn).performClick();
        editor.findViewById(R.id.color_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText rebuilt = page(pager, "ਨਵਾਂ ਸਟੇਟਸ");
        assertEquals(FirstScreen.fontNames[(font + 1) % FirstScreen.fontNames.length], font(rebuilt));
        assertEquals(FirstScreen.colors[(colour + 1) % FirstScreen.colors.length], color((View) rebuilt.getParent()));

        // Both wrap at the end of their arrays.
        for (int i = 1; i < FirstScreen.fontNames.length; i++) {
            editor.findViewById(R.id.font_btn).performClick();
        }
        for (int i = 1; i < FirstScreen.colors.length; i++) {
            editor.findViewById(R.id.color_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstScreen.fontNames[font], font(page(pager, "ਨਵਾਂ ਸਟੇਟਸ")));
        assertEquals(FirstScreen.colors[colour], color((View) page(pager, "ਨਵਾਂ ਸਟੇਟਸ").getParent()));
    }
}
