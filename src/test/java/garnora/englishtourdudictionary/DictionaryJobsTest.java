/*
 * Drives the app through Robolectric. Each test starts the launcher activity that the manifest
 * names, acts on its views, follows each started intent to the next screen and checks what it
 * shows. The helpers build on each other: start opens the word list, lookUp taps a word and builds
 * the meaning screen from the intent it fired, and favourites and history open those screens. The
 * rows helper reads tables straight from the asset copy made by ExternalDbOpenHelper. The exact
 * lists asserted expect the history and favourite tables to start empty in each test and rely on
 * the words in the bundled data.
 */
package garnora.englishtourdudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garnora.englishtourdudictionary.dbhelper.ExternalDbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each screen's work, reached from MainActivity as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryJobsTest {
    /**
     * The rows helper opens the database through this context, so it must reach the same files the
     * screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity that the manifest names, as Android does. */
    private MainActivity start() throws Exception {
        // The class comes from the launch intent, so the cast fails if the manifest stops naming
        // MainActivity as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start, resume and visible, so its views and
        // list are ready before the test reads them.
        return (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Opens the screen that {@code from} started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent it returns, so a later call does not see it
        // again; with none left it returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /**
     * Items are read through the ListView, so the result follows any filter the adapter applies;
     * String.valueOf relies on each item's toString being the shown word.
     */
    private static List<String> shown(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return words;
    }

    private static void tap(ListView list, String word) {
        // Callers must pass a word that is on screen; otherwise indexOf gives -1 and the click
        // reaches no item.
        int position = shown(list).indexOf(word);
        // With a null view, performItemClick still hands the position and id to the list's item
        // click listener, which is how the screens pick the word.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Looks the word up from the word list and opens its meaning screen. */
    private static Meaning_Screen lookUp(MainActivity main, String word) throws Exception {
        tap(main.getListView(), word);
        return next(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> rows(String sql) {
        // On the first call in a test this copies the asset, so rows works even before any screen
        // has opened the database.
        SQLiteDatabase database = new ExternalDbOpenHelper(context, "urdudic.sqlite").openDataBase();
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                String row = cursor.getString(0);
                // Columns after the first are joined with "=", so a word and its meaning read as
                // "water=پانی"; a null column is written as "null".
                for (int column = 1; column < cursor.getColumnCount(); column++) {
                    row += "=" + cursor.getString(column);
                }
                rows.add(row);
            }
        }
        database.close();
        return rows;
    }

    @Test
    public void startShowsEveryWordSorted() throws Exception {
        List<String> words = shown(start().getListView());

        // Every word of the headache table, in the database's own sort order, is what the start
        // screen must show.
        assertEquals(rows("select cast(word as text) from headache order by word"), words);
        // Guards against an empty or tiny table, where both lists would match trivially.
        assertTrue(words.size() > 20);
    }

    @Test
    public void searchFiltersTheListAndMatchingNothingEmptiesIt() throws Exception {
        MainActivity main = start();
        EditText search = main.findViewById(R.id.editText);

        search.setText("he");
        assertEquals(List.of("headache", "heart"), shown(main.getListView()));

        // Text that matches no word must empty the list rather than keep the last result.
        search.setText("zzz");
        assertEquals(List.of(), shown(main.getListView()));
    }

    @Test
    public void lookingUpAWordStoresHistoryAndShowsItsMeaning() throws Exception {
        Meaning_Screen meaning = lookUp(start(), "water");

        assertEquals("water", text(meaning, R.id.english_word));
        assertEquals("پانی", text(meaning, R.id.arabic_word));
        // A single look-up must leave exactly one history row holding that word and its meaning.
        assertEquals(List.of("water=پانی"), rows("select history_word, history_meaning from history"));
    }

    @Test
    public void lookingUpAfterASearchOpensTheFilteredWord() throws Exception {
        MainActivity main = start();
        ((EditText) main.findViewById(R.id.editText)).setText("mo");

        // Tapping by name in the filtered list checks that the position maps to the filtered item,
        // not to the word at that position in the full list.
        Meaning_Screen meaning = lookUp(main, "mountain");

        assertEquals("mountain", text(meaning, R.id.english_word));
        assertEquals("پہاڑ", text(meaning, R.id.arabic_word));
    }

    @Test
    public void pronounceSpeaksTheWord() throws Exception {
        Meaning_Screen meaning = lookUp(start(), "book");

        meaning.findViewById(R.id.pronounce).performClick();

        // ShadowTextToSpeech keeps the last engine created, which the meaning screen must have
        // made by the time of the click.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("book", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void markAsFavouriteStoresWordAndMeaning() throws Exception {
        lookUp(start(), "moon").findViewById(R.id.mark_as_fav).performClick();

        assertEquals(List.of("moon=چاند"), rows("select favourite_word, favourite_meaning from favourite"));
    }

    /** Marks the words as favourites, then opens the favourites screen from the word list. */
    private Show_favorites favourites(String... words) throws Exception {
        MainActivity main = start();
        for (String word : words) {
            // Each word is looked up and marked on its own meaning screen, and next takes each of
            // those intents in turn.
            lookUp(main, word).findViewById(R.id.mark_as_fav).performClick();
        }
        // Because lookUp already consumed the meaning screens' intents, the favourites screen's
        // intent is the next one left.
        main.findViewById(R.id.show_fav).performClick();
        return next(main);
    }

    private static View row(Show_favorites favourites, int position) {
        ListView list = favourites.getListView();
        // getView with no recycled view builds a fresh row, carrying the listeners the adapter
        // sets for that position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void favouritesListsEachFavouriteInItsOwnRow() throws Exception {
        Show_favorites favourites = favourites("tree", "apple");

        // Marked as tree then apple but listed sorted; row 1 showing tree checks that each row
        // holds its own word.
        assertEquals(List.of("apple", "tree"), shown(favourites.getListView()));
        assertEquals("tree", ((TextView) row(favourites, 1).findViewById(R.id.list_item_string)).getText().toString());
    }

    @Test
    public void tappingAFavouriteOpensItsMeaning() throws Exception {
        Show_favorites favourites = favourites("fire");

        row(favourites, 0).findViewById(R.id.list_item_string).performClick();

        Meaning_Screen meaning = next(favourites);
        assertEquals("fire", text(meaning, R.id.english_word));
        assertEquals("آگ", text(meaning, R.id.arabic_word));
    }

    @Test
    public void deleteRemovesTheFavouriteFromTableAndList() throws Exception {
        Show_favorites favourites = favourites("rain", "milk");

        // Row 0 is milk, first in the sorted list, so deleting it must leave only rain in both the
        // list and the table.
        row(favourites, 0).findViewById(R.id.delete_btn).performClick();

        assertEquals("milk removed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("rain"), shown(favourites.getListView()));
        assertEquals(List.of("rain=بارش"), rows("select favourite_word, favourite_meaning from favourite"));
    }

    @Test
    public void favouriteTappedAfterItsRowLeftTheTableShowsAnError() throws Exception {
        // Marking city twice gives two favourites with one word; the test deletes row 0 and taps
        // row 0 again, expecting an error toast and no new screen.
        Show_favorites favourites = favourites("city", "city");

        row(favourites, 0).findViewById(R.id.delete_btn).performClick();
        row(favourites, 0).findViewById(R.id.list_item_string).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("cant be retrived error is "));
        assertNull(shadowOf(favourites).getNextStartedActivity());
    }

    private static Show_history history(MainActivity main) throws Exception {
        main.findViewById(R.id.show_history).performClick();
        return next(main);
    }

    @Test
    public void historyListsLookedUpWordsWithTheClearButton() throws Exception {
        MainActivity main = start();
        lookUp(main, "sun");
        lookUp(main, "hand");

        Show_history history = history(main);

        assertEquals(List.of("hand", "sun"), shown(history.getListView()));
        assertEquals(View.VISIBLE, history.findViewById(R.id.button).getVisibility());
        // With entries present, the clear button shows and textView2, the empty-history text, is
        // hidden; the next test checks the reverse.
        assertEquals(View.GONE, history.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void historyWithNoneSaysSoWithoutTheClearButton() throws Exception {
        Show_history history = history(start());

        assertEquals(View.VISIBLE, history.findViewById(R.id.textView2).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void tappingAHistoryEntryOpensItsMeaningAndClosesHistory() throws Exception {
        MainActivity main = start();
        lookUp(main, "king");
        Show_history history = history(main);

        tap(history.getListView(), "king");

        Meaning_Screen meaning = next(history);
        assertEquals("king", text(meaning, R.id.english_word));
        assertEquals("بادشاہ", text(meaning, R.id.arabic_word));
        // Opening the meaning from history must also finish the history screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void clearHistoryAsksFirstAndNoKeepsIt() throws Exception {
        MainActivity main = start();
        lookUp(main, "door");
        Show_history history = history(main);
        View clear = history.findViewById(R.id.button);

        clear.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to delete history ?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks post the dismissal to the main looper, so it is idled before
        // isShowing and the table are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        // Answering no must keep the single history row and leave the list visible.
        assertEquals(1, rows("select history_word, history_meaning from history").size());
        assertEquals(View.VISIBLE, history.getListView().getVisibility());

        clear.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After yes, the table is empty and both the list and the clear button hide.
        assertEquals(List.of(), rows("select history_word, history_meaning from history"));
        assertEquals(View.GONE, history.getListView().getVisibility());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void backOffersMoreAppsWhichOpensTheStorePage() throws Exception {
        MainActivity main = start();

        // Back shows a dialog instead of finishing the activity.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Exit ends the process with System.exit, so only More Apps is clicked.
        dialog.findViewById(R.id.more_apps).performClick();

        // More Apps must fire a view intent to the store host; only the action and host are
        // checked.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
    }
}
