/*
 * Shows the school's recipes for one day, starting with today; tapping the date opens a picker,
 * and each picked date updates the header and reloads the list. year, month and day hold the shown
 * date with the month counted from 1, and calendar is reused only to derive the weekday. One JSON
 * callback, built on the first load, receives every later response and hands the parsed list to
 * the adapter.
 */
package com.ixsatia.leaderhelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.RecipeAdapter;
import app.util.DateUtils;
import app.util.ListResponseParser;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.ui.widget.DatePickerDialog;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.NewRecipe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RecipeActivity extends BaseActivity {

    public TextView dateText;
    public StickyListHeadersListView listView;
    public List<NewRecipe> recipes;
    public RecipeAdapter adapter;

    public int year;
    public int month;
    public int day;
    public int weekIndex;
    public Calendar calendar;
    public JsonCallback recipesRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_new_recipe);
        titleView.setText(R.string.recipe);
        dateText = (TextView) findViewById(R.id.a_recipe_tv_time);
        listView = (StickyListHeadersListView) findViewById(R.id.a_recipe_lv);
        dateText.setOnClickListener(this);
        // The adapter starts with recipes still null and receives the parsed list through
        // setRecipes after each response.
        adapter = new RecipeAdapter(RecipeActivity.this, recipes);
        listView.setAdapter(adapter);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added; DateUtils.formatDate and the picker both
        // get this 1-based month.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekIndex runs from 0 to 6 and
        // indexes the week2 string array.
        weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        //更新日期
        updateDateText();
        loadRecipes();
    }

    /**
     * 加载食谱列表
     */
    public final void loadRecipes() {
        if (recipesRequest == null) {
            recipesRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    // Reads the list under the "recipeDetails" key; whatever comes back, including
                    // null, replaces the adapter's data.
                    recipes = new ListResponseParser<NewRecipe>().parseListByKey(s, NewRecipe.class, "recipeDetails");
                    adapter.setRecipes(recipes);
                }
            };
        }
        Map params = new HashMap(2);
        params.put("dateTime", DateUtils.formatDate(year, month, day));
        // An empty schoolId is sent as "0".
        params.put("kindId", TextUtils.isEmpty(UserInfoStore.schoolId) ? "0" : UserInfoStore.schoolId);
        new HttpClient().send(this, "healthRecipe/client/getKindHealthRecipe.do", params, recipesRequest);

    }

    public final void updateDateText() {
        dateText.setText(String.format(getString(R.string.date_week_format),
                year, month, day, getResources().getStringArray(R.array.week2)[weekIndex]));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_recipe_tv_time:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        year = y;
                        month = m;
                        day = d;
                        // The picker's month is taken as 1-based, so m - 1 goes to Calendar; only
                        // the weekday is read back from it.
                        calendar.set(y, m -1, d);
                        weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        updateDateText();
                        loadRecipes();
                    }
                }, year + "-" + month + "-" + day, false)
                        .show();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
