/*
 * Submits a home search. It hides the loading animation, opens the search results screen with the
 * typed text under the extra search, then records that text in the historysearch table.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.selvatia.gomoviesonline.mainui.activity.ActivityHomeSearch;
import com.selvatia.gomoviesonline.mainui.activity.ActivitySearch;

public class SearchSubmitTask implements Runnable {

    public final ActivityHomeSearch activityHomeSearch;

    public SearchSubmitTask(ActivityHomeSearch activityHomeSearch) {
        this.activityHomeSearch = activityHomeSearch;
    }


   /**
    * It touches views, so it must run on the UI thread; an empty input is still submitted and
    * stored.
    */
   public void run(){

        activityHomeSearch.loadingAnimation.setVisibility(View.GONE);
         String search = activityHomeSearch.searchInput.getText().toString();
        Intent explicitIntent = new Intent(activityHomeSearch.getApplicationContext(), ActivitySearch.class);
        explicitIntent.putExtra("search", search);
        activityHomeSearch.startActivity(explicitIntent);
        SQLiteDatabase database = activityHomeSearch.historyStore.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", search);
        database.insert("historysearch", null, values);

    }
}
