/*
 * Robolectric tests of MainActivity's launch screen on a tall screen. The first test checks the
 * action bar title's single size span, the top text, the two-column grid of ten categories with
 * their names and images, and the About menu item. The second checks that recreating the activity
 * leaves one fragment holding the same grid.
 */
package xyz.bradador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CategoryGridTest {

    @Test
    public void launcherShowsTitleTopTextAndTheTenCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A full-size first letter, the rest small
        Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
        RelativeSizeSpan[] small = title.getSpans(0, title.length(), RelativeSizeSpan.class);
        assertEquals(1, small.length);
        assertEquals(1, title.getSpanStart(small[0]));
        assertEquals(title.length(), title.getSpanEnd(small[0]));
        assertEquals(Html.fromHtml(activity.getString(R.string.top_text)).toString(),
                ((TextView) activity.findViewById(R.id.topText)).getText().toString());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.productGrid);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] names = activity.getResources().getStringArray(R.array.productList);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The loop runs over productList while the count is fixed at ten, so every name needs a
        // card on screen for its holder to exist.
        for (int i = 0; i < names.length; i++) {
            GridViewHolder holder = (GridViewHolder) grid.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], holder.getTextView().getText().toString());
            assertNotNull(((ImageView) holder.getImageView()).getDrawable());
        }
        // The PopupMenu only supplies an empty Menu to inflate into, so the options menu can be
        // read without opening the action bar.
        Menu menu = new PopupMenu(activity, grid).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void aRecreatedActivityShowsOneGridWithTheCategories() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.recreate().get();
        // One child means recreate did not add a second fragment on top of the restored one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mainFragmentHolder)).getChildCount());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.productGrid);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Laptop", ((GridViewHolder) grid.findViewHolderForAdapterPosition(1)).getTextView().getText().toString());
    }
}
