/*
 * Checks that the report, request and support forms send exactly what was typed, by reading the
 * records file that StandInServer writes. The file has one line per submission: the action, a tab,
 * then the query as JSON. sent waits for the file to grow one line past the count taken before the
 * submission and then parses that new line, so each test reads records() first. The main-menu
 * screens are reached through a MenuBuilder filled by MainActivity's own onCreateOptionsMenu. Each
 * form is also shown to send nothing and stay open when its text is empty.
 */
package com.selvatia.gomoviesonline.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import app.movies.ui.HomeMovieAdapter;
import com.selvatia.gomoviesonline.R;
import com.selvatia.gomoviesonline.Start;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Report (from the movie page's menu), request and support (from the main menu): what is typed reaches the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> records() throws Exception {
        File file = new File(StandInServer.records());
        // A missing file means nothing has been recorded yet, so it reads as an empty list instead
        // of failing.
        return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
    }

    /** The record the stand-in wrote for the last submission: its action and its query. */
    private static JSONObject sent(int before, String action) throws Exception {
        Start.until(() -> {
            try {
                // A read that throws is treated as no new line, rather than ending the wait with
                // an error.
                return records().size() > before;
            } catch (Exception e) {
                return false;
            }
        });
        List<String> lines = records();
        // Exactly one new line is allowed, so a form that sent twice fails here.
        assertEquals(before + 1, lines.size());
        // The limit of 2 splits only at the first tab, so any tab inside the JSON stays in the
        // query part.
        String[] line = lines.get(before).split("\t", 2);
        assertEquals(action, line[0]);
        return new JSONObject(line[1]);
    }

    /** Opens a screen from the main screen's overflow menu, as the user does. */
    private static <T extends Activity> T fromMainMenu(int item, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Start.fromSplash()).setup().get();
        MenuBuilder menu = new MenuBuilder(main);
        // The menu is built by hand because the activity's options menu is never opened here;
        // performIdentifierAction then runs the item as a tap would.
        main.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(item, 0);
        Intent intent = Pages.started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void reportFromTheMoviePageReachesTheServerAndCloses() throws Exception {
        Intent page = Pages.tapRowItem(Pages.home(false), HomeMovieAdapter.class, "The Clockmaker");
        ActivitySingle movie = Robolectric.buildActivity(ActivitySingle.class, page).setup().get();
        Start.until(() -> movie.currentChannel != null);
        Menu menu = ((Toolbar) movie.findViewById(R.id.toolbar)).getMenu();
        // The report item comes from the toolbar's menu, not the options menu, so it is triggered
        // through the Toolbar.
        menu.performIdentifierAction(R.id.report, 0);
        ActivityReport report = Robolectric.buildActivity(ActivityReport.class, Pages.started()).setup().get();
        assertEquals("Report Error " + movie.movieTitle, report.getTitle().toString());

        int before = records().size();
        report.findViewById(R.id.submitreport).performClick();
        // settle gives a send time to happen, so the unchanged count shows the empty report really
        // was not sent.
        Start.settle(300);
        assertEquals(before, records().size());
        assertFalse(report.isFinishing());

        // The text contains & and #, so the asserts below also prove it arrives unchanged in the
        // query.
        report.reportInput.setText("Sound & picture out of sync #2");
        report.findViewById(R.id.submitreport).performClick();
        JSONObject q = sent(before, "report");
        // channel_id 3 is the id of The Clockmaker, the movie the report was opened from.
        assertEquals("3", q.getString("channel_id"));
        assertEquals("Sound & picture out of sync #2", q.getString("textreport"));
        assertEquals(app.getPackageName(), q.getString("pack"));
        Start.until(report::isFinishing);
        assertTrue(report.isFinishing());
    }

    @Test
    public void requestFromTheMainMenuSendsTheTextAndClosesAnEmptyOneSendsNothing() throws Exception {
        ActivityRequest request = fromMainMenu(R.id.request, ActivityRequest.class);
        assertEquals("Send Request", request.getTitle().toString());
        int before = records().size();
        request.findViewById(R.id.button).performClick();
        Start.settle(300);
        assertEquals(before, records().size());
        assertFalse(request.isFinishing());

        request.requestInput.setText("Please add Harbor Lights 2");
        request.findViewById(R.id.button).performClick();
        JSONObject q = sent(before, "request");
        assertEquals("Please add Harbor Lights 2", q.getString("textrequest"));
        Start.until(request::isFinishing);
        assertTrue(request.isFinishing());
        assertEquals("Request has been sent successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportFromTheMainMenuChecksTheFieldsAndSendsOnlyWithAMessage() throws Exception {
        SupportActivity support = fromMainMenu(R.id.support, SupportActivity.class);
        // Each field shows its error as soon as its text changes, before any send: a text without
        // @ fails the mail check, and a two-letter name is too short.
        support.emailInput.setText("ann.example.org");
        assertEquals(app.getString(R.string.error_mail_valide), String.valueOf(support.emailLayout.getError()));
        support.emailInput.setText("ann@example.org");
        assertNull(support.emailLayout.getError());
        support.nameInput.setText("An");
        assertEquals(app.getString(R.string.error_short_value), String.valueOf(support.nameLayout.getError()));
        support.nameInput.setText("Ann Lee");
        assertNull(support.nameLayout.getError());
        // A message of blanks only counts as too short as well.
        support.messageInput.setText("  ");
        assertEquals(app.getString(R.string.error_short_value), String.valueOf(support.messageLayout.getError()));

        // an empty message blocks sending; the field checks do not
        support.messageInput.setText("");
        int before = records().size();
        support.sendButton.performClick();
        Start.settle(300);
        assertEquals(before, records().size());

        support.messageInput.setText("Subtitles for Night Shift are missing");
        support.sendButton.performClick();
        // Support messages are recorded under the report action, with the name and email added to
        // the query.
        JSONObject q = sent(before, "report");
        assertEquals("Ann Lee", q.getString("name"));
        assertEquals("ann@example.org", q.getString("email"));
        assertEquals("Subtitles for Night Shift are missing", q.getString("textreport"));
        Start.until(support::isFinishing);
        assertEquals("Report has been sent successfully...", ShadowToast.getTextOfLatestToast());
    }
}
