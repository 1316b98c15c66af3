/*
 * Tests the recipe screens (a day's menu and editing a week's course) and the interaction
 * statistics, driving real activities under Robolectric and checking the server data and toasts.
 * Screens are reached from the home grid by title, or opened directly by Intent after home() has
 * logged in. Dates are set by dispatching touch drags on the date picker's wheels, measured from
 * the picker's current fields. Pictures are added by answering the album picker's request for a
 * result directly with a photo list.
 */
package com.ixsatia.leaderhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import app.ui.widget.DatePickerDialog;

import com.google.gson.JsonObject;
import com.ixsatia.leaderhelper.bean.ClassInteraction;
import com.ixsatia.leaderhelper.bean.Interaction;
import com.ixsatia.leaderhelper.bean.NewRecipe;
import com.ixsatia.leaderhelper.bean.Photo;
import com.ixsatia.leaderhelper.bean.Recipe;
import com.ixsatia.leaderhelper.bean.TeacherInteraction;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import su.wheelview.WheelView;

/** Recipes (the day's menu, editing a week's course) and interaction statistics, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecipeInteractionTest {
    /**
     * Extra key built from RecipeInfoActivity's name; courseIntent sets it to false because that
     * intent carries a course.
     */
    private static final String ARG_IS_RECIPE = "com.ixsatia.leaderhelper.RecipeInfoActivity.ARG_IS_RECIPE";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts the app with the seed account's stored login and returns the home screen. */
    private Activity home() {
        return app.home();
    }

    /** Logs in and opens the home grid's item with this title. */
    private Activity openFromGrid(String title) {
        Activity home = home();
        GridView grid = home.findViewById(R.id.v_home_head_gv);
        // The grid must reach exactly 10 items; any other count makes runUntil return false and
        // the test fails here.
        assertTrue(app.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by their MyPageConfig title, and the first match is clicked by
            // position; the started activity is returned.
            if (title.equals(((com.ixsatia.leaderhelper.bean.MyPageConfig) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(null, i, i);
                return app.follow();
            }
        }
        // Reached only when no grid item carries the title.
        throw new AssertionError("no grid item " + title);
    }

    /** Drags the wheel by this many rows, as a finger does (upwards for later rows). */
    private void drag(int wheelId, int rows) {
        WheelView wheel = app.dialog().findViewById(wheelId);
        // Assumes five rows are visible, so one row is a fifth of the wheel's height. With a 500
        // px wheel and rows = 3, the finger moves from y 0 to y -300.
        float row = wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up are all at x 10 within 100 ms of one another; a negative row count
        // moves the finger down, towards earlier rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, -rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, -rows * row, 0));
    }

    /** Turns the shown date picker's wheels to this date (day 0: the day wheel is left alone) and taps Sure. */
    private void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // Each drag is the gap from the picker's current field; a picker at 2025 with a target of
        // 2024 drags the year wheel back one row.
        drag(R.id.d_wheel_year, year - picker.year);
        drag(R.id.d_wheel_month, month - picker.month);
        // Day 0 leaves the day wheel alone, for the month-only picker whose day wheel is hidden.
        if (day > 0) {
            drag(R.id.d_wheel_day, day - picker.day);
        }
        app.click(picker.findViewById(R.id.d_picker_btn_sure));
    }

    private static String toast() {
        // Null when no toast has been shown yet; otherwise the latest toast's text as a String.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void recipeScreenShowsTheMenuOfThePickedDay() {
        RecipeActivity recipes = (RecipeActivity) openFromGrid("Recipes");
        // Before a day is picked the menu list stays empty; the fixed 300 ms lets any first load
        // finish before the count is read.
        app.runFor(300);
        assertEquals(0, recipes.listView.getAdapter().getCount());

        app.click(recipes.dateText);
        pickDate(2024, 11, 4);
        // Picking 4 November 2024 loads three meals. The date text is then built from
        // date_week_format with entry 1 of the week2 array as the weekday.
        assertTrue(app.runUntil(() -> recipes.listView.getAdapter().getCount() == 3));
        assertEquals(String.format(recipes.getString(R.string.date_week_format), 2024, 11, 4,
                recipes.getResources().getStringArray(R.array.week2)[1]), recipes.dateText.getText().toString());
        NewRecipe breakfast = (NewRecipe) recipes.listView.getAdapter().getItem(0);
        assertEquals("Breakfast", breakfast.diningName);
        // A meal's foods arrive as one comma-joined string.
        assertEquals("Millet porridge,Boiled egg", breakfast.foodName);
    }

    /** A week's course as a list would hand it over: seed course 7, week 3, with one picture already online. */
    private Intent courseIntent() {
        // Course 7, week 3, with one photo already under the server's albums path; the screen
        // receives it as the "recipe" extra.
        Recipe course = new Recipe();
        course.id = "7";
        course.week = 3;
        course.title = "Week 3";
        course.text = "Week 3: colours and shapes";
        Photo online = new Photo();
        online.path = app.server.baseUrl() + "/files/albums/painting.png";
        course.list = new ArrayList<>();
        course.list.add(online);
        return new Intent(AppDriver.context(), RecipeInfoActivity.class).putExtra("recipe", course).putExtra(ARG_IS_RECIPE, false);
    }

    /** From the info screen's menu to the edit screen, with a new text and an album photo. */
    private EditRecipeActivity editCourse(RecipeInfoActivity info, String text) throws Exception {
        app.click(info.menuView);
        EditRecipeActivity edit = (EditRecipeActivity) app.follow();
        // Because the intent marks a course, the edit screen's title is class_schedule.
        assertEquals(info.getString(R.string.class_schedule), edit.titleView.getText().toString());
        app.type(R.id.a_edit_recipe_et_text, text);
        pickPicture(edit);
        ViewGroup tiles = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.a_edit_recipe_gallery_gallery)).getChildAt(0);
        // Three tiles: the online photo, the newly picked local one and the add tile that
        // pickPicture clicks as the last child.
        assertEquals(3, tiles.getChildCount());
        assertTrue(edit.mSubmitButton.isEnabled());
        // Submits without waiting; callers wait for the result themselves.
        app.click(edit.mSubmitButton);
        return edit;
    }

    /** Adds a local picture through the edit screen's album choice, as the picker hands it back. */
    private void pickPicture(EditRecipeActivity edit) throws Exception {
        File picture = new File(AppDriver.context().getCacheDir(), "shapes.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        ViewGroup tiles = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.a_edit_recipe_gallery_gallery)).getChildAt(0);
        // The last tile is the add tile; the dialog's second button starts ImageDirActivity for a
        // result, which the test answers instead of running it.
        app.click(tiles.getChildAt(tiles.getChildCount() - 1));
        app.click(app.dialog().findViewById(R.id.dialog_bottom_2_btn_2));
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ImageDirActivity.class.getName(), picker.getComponent().getClassName());
        // The returned list starts from the photos the adapter already holds and appends the local
        // file, so it carries the whole choice.
        ArrayList<Photo> chosen = new ArrayList<>(edit.mPhotoAdapter.getItems());
        Photo local = new Photo();
        local.path = "file://" + picture.getPath();
        chosen.add(local);
        // The result is delivered straight to the edit screen with the code and extra key the
        // screen reads; idle then runs what the result posted.
        shadowOf(edit).receiveResult(picker, 10000, new Intent()
                .putParcelableArrayListExtra("com.ixsatia.teacherhelper.chooseimages.PHOTO_LIST", chosen));
        app.idle();
    }

    @Test
    public void courseIsEditedFromItsInfoScreenAndSavedWithItsPhotos() throws Exception {
        home();
        RecipeInfoActivity info = (RecipeInfoActivity) app.open(courseIntent());
        assertEquals("Week 3: colours and shapes", info.headerView.getText().toString());

        EditRecipeActivity edit = editCourse(info, "Week 3: circles, squares and a song");
        assertTrue(app.runUntil(edit::isFinishing));
        assertEquals(edit.getString(R.string.err_course_update_success), toast());

        // The saved course keeps the online photo url as the first entry and stores the uploaded
        // one under the server's pictures path. The photos field holds both, comma-separated.
        JsonObject saved = app.server.data.getAsJsonArray("courses").get(0).getAsJsonObject();
        assertEquals("Week 3: circles, squares and a song", saved.get("intro").getAsString());
        String[] photos = saved.get("photos").getAsString().split(",");
        assertEquals(app.server.baseUrl() + "/files/albums/painting.png", photos[0]);
        assertTrue(photos[1], photos[1].startsWith(app.server.baseUrl() + "/files/pictures/"));
        assertEquals(3, saved.get("week").getAsInt());

        // the host hands the result back: the info screen shows the new text and both photos
        assertEquals(10002, shadowOf(edit).getResultCode());
        // The test delivers the edit screen's result intent to the info screen itself. The info
        // screen shows the new text and two photos and passes the same result code on.
        shadowOf(info).receiveResult(new Intent(info, EditRecipeActivity.class), 10002, shadowOf(edit).getResultIntent());
        assertEquals("Week 3: circles, squares and a song", info.headerView.getText().toString());
        assertEquals(2, info.adapter.getCount());
        assertEquals(photos[1], info.adapter.getItems().get(1).path);
        assertEquals(10002, shadowOf(info).getResultCode());
    }

    @Test
    public void courseEditTellsARefusedSaveAndALostConnection() throws Exception {
        home();
        // a course the server does not hold: the save is refused and the screen stays
        Intent unknown = courseIntent();
        // The course is taken back out of the intent, changed to id 99 and put back so the info
        // screen receives the unknown id.
        Recipe recipe = unknown.getParcelableExtra("recipe");
        recipe.id = "99";
        unknown.putExtra("recipe", recipe);
        EditRecipeActivity refused = editCourse((RecipeInfoActivity) app.open(unknown), "Lost course");
        assertTrue(app.runUntil(() -> AppDriver.context().getString(R.string.err_course_create_fail).equals(toast())));
        assertTrue(!refused.isFinishing());
        // The refused save leaves the stored course's intro unchanged.
        assertEquals("Week 3: colours and shapes",
                app.server.data.getAsJsonArray("courses").get(0).getAsJsonObject().get("intro").getAsString());

        // Once the driver is stopped, the next submit can't connect: it toasts err_connect_fail
        // and the screen stays open.
        app.stop();
        app.click(refused.mSubmitButton);
        assertTrue(app.runUntil(() -> AppDriver.context().getString(R.string.err_connect_fail).equals(toast())));
        assertTrue(!refused.isFinishing());
    }

    @Test
    public void newRecipeSavedWithoutARefusedPictureKeepsItsWeekWhenSentAgain() throws Exception {
        home();
        // the picture service answers no name: the recipe is saved without the picture and the screen stays
        app.server.asmx("EducationalAssistant.asmx/UploadPictureReturnPicName",
                form -> "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\"></string>");
        EditRecipeActivity edit = (EditRecipeActivity) app.open(new Intent(AppDriver.context(), EditRecipeActivity.class));
        app.type(R.id.a_edit_recipe_et_text, "Week 1: soups");
        pickPicture(edit);
        // One picture failed, so the format gets 1 and the toast reports one failed upload while
        // the recipe is still saved.
        String partly = String.format(edit.getString(R.string.err_img_length_upload_fail_format), 1);
        app.click(edit.mSubmitButton);
        assertTrue(app.runUntil(() -> partly.equals(toast())));
        // The new recipe is the second entry in weekRecipes; the test keeps this same object to
        // check it again after the resend.
        JsonObject saved = app.server.data.getAsJsonArray("weekRecipes").get(1).getAsJsonObject();
        assertEquals(1, saved.get("week").getAsInt());

        // sent again with a new text, the same week's recipe takes it
        ShadowToast.reset();
        app.type(R.id.a_edit_recipe_et_text, "Week 1: soups and bread");
        app.click(edit.mSubmitButton);
        assertTrue(app.runUntil(() -> toast() != null));
        assertEquals(partly, toast());
        // Still two entries, and the object read earlier now holds the new text; the server
        // updated that week's recipe in place instead of adding one.
        assertEquals(2, app.server.data.getAsJsonArray("weekRecipes").size());
        assertEquals("Week 1: soups and bread", saved.get("describe").getAsString());
        assertEquals(1, saved.get("week").getAsInt());
    }

    @Test
    public void interactionStatisticsOfAPickedMonthByTeacherAndByClass() {
        InteractionCountMainActivity main = (InteractionCountMainActivity) openFromGrid("Interaction");
        // The month shown first has no statistics and toasts no_data.
        assertTrue(app.runUntil(() -> main.getString(R.string.no_data).equals(toast())));
        app.click(main.timeTextView);
        pickDate(2024, 10, 0);
        assertEquals(String.format(main.getString(R.string.time_format), 2024, 10), main.timeTextView.getText().toString());
        ListView list = main.listView;
        // a header row, then the teachers by score
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3));
        assertEquals("Teacher Wang", main.teacherInteractions.get(0).teacherName);
        assertEquals(31, main.teacherInteractions.get(0).score);
        assertEquals(1, main.teacherInteractions.get(0).ranking);
        assertEquals("leader", main.teacherInteractions.get(2).teacherName);

        // Position 1 is the first teacher, "Teacher Wang", ranked 1, and the detail screen shows
        // that rank.
        list.performItemClick(null, 1, 1);
        InteractionDetailActivity wang = (InteractionDetailActivity) app.follow();
        assertTrue(app.runUntil(() -> wang.interactions != null && wang.interactions.size() == 2));
        assertEquals("Teacher Wang", wang.nameTextView.getText().toString());
        assertEquals("1", wang.rankTextView.getText().toString());
        Interaction comments = wang.interactions.get(1);
        assertEquals("Comments", comments.workName);
        assertEquals(25, comments.num);

        // Sets the driver's current screen back to the list screen before switching tabs, so the
        // next follow looks for activities started from it.
        app.current = main;
        ((RadioButton) main.findViewById(R.id.activity_base_radiobutton_right)).setChecked(true);
        assertTrue(app.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2
                && list.getAdapter() == main.classAdapter));
        ClassInteraction junior = main.classInteractions.get(1);
        assertEquals("Junior 1", junior.className);
        assertEquals(22, junior.score);

        // Junior 1 is class index 1, so with the header it is at list position 2.
        list.performItemClick(null, 2, 2);
        InteractionClassCountActivity junior1 = (InteractionClassCountActivity) app.follow();
        assertTrue(app.runUntil(() -> junior1.interactions != null && junior1.interactions.size() == 2));
        TeacherInteraction li = junior1.interactions.get(0);
        assertEquals("Teacher Li", li.teacherName);
        assertEquals(18, li.score);

        // Position 1 is the first teacher in the class list, "Teacher Li".
        junior1.listView.performItemClick(null, 1, 1);
        InteractionDetailActivity liInJunior1 = (InteractionDetailActivity) app.follow();
        assertTrue(app.runUntil(() -> liInJunior1.interactions != null && liInJunior1.interactions.size() == 2));
        // Reached from a class, the detail screen's name joins teacher and class with name_format
        // and hides the rank.
        assertEquals(String.format(main.getString(R.string.name_format), "Teacher Li", "Junior 1"),
                liInJunior1.nameTextView.getText().toString());
        assertEquals(View.GONE, liInJunior1.rankLayout.getVisibility());
        assertEquals(10, liInJunior1.interactions.get(1).num);
    }

    @Test
    public void monthPickerStopsAtTheCurrentMonthAndCancelKeepsTheMonth() {
        InteractionCountMainActivity main = (InteractionCountMainActivity) openFromGrid("Interaction");
        String shown = main.timeTextView.getText().toString();
        app.click(main.timeTextView);
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        // The month picker hides the day wheel's group.
        assertEquals(View.GONE, picker.findViewById(R.id.d_wheel_vg_day).getVisibility());
        // In the current year only months up to the current one are offered; in March the list
        // holds three.
        assertEquals(picker.currentMonth, picker.months.size());
        // Dragging 20 rows down the list stops at the last month offered, the current one.
        drag(R.id.d_wheel_month, 20);
        assertEquals(picker.currentMonth, picker.month);
        // One year back, all 12 months are offered.
        drag(R.id.d_wheel_year, -1);
        assertEquals(12, picker.months.size());
        // Cancel closes the picker and leaves the shown month as it was.
        app.click(picker.findViewById(R.id.d_picker_btn_cancel));
        assertTrue(!picker.isShowing());
        assertEquals(shown, main.timeTextView.getText().toString());
    }
}
