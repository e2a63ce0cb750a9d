package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import model.SearchHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history's rule, with rows written the way the search screen writes them. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryNewestFirstAtMostTen() {
        SearchHistoryDbHelper db = new SearchHistoryDbHelper(context);
        for (int i = 1; i <= 12; i++) {
            ContentValues values = new ContentValues();
            values.put("title", "q" + i);
            db.getWritableDatabase().insert("historysearch", null, values);
        }
        ArrayList<SearchHistoryItem> history = db.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("q12", history.get(0).query);
        assertEquals("q3", history.get(9).query);
    }
}
