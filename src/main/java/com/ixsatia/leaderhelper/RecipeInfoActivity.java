/*
 * Shows one recipe or class schedule received as a Parcelable. Its text becomes a list header, its
 * title fills a text view, and its images fill a PhotoGridAdapter list; tapping an image opens
 * ImageActivity at that image. The recipe comes from saved state when the activity is recreated,
 * otherwise from the launching intent, and the screen closes if neither supplies one. In schedule
 * mode a menu button opens EditRecipeActivity. The list and text it returns are merged into the
 * held recipe, refreshed on screen and passed back as this activity's own result.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.PhotoGridAdapter;
import app.util.ToastUtils;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.Recipe;

public class RecipeInfoActivity extends BaseActivity {
    public TextView headerView;
    public ListView listView;
    public TextView recipeTitleView;
    public PhotoGridAdapter adapter;
    public Recipe recipe;
    // true for a recipe, false for a class schedule (which can be edited)
    public boolean isRecipe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.a_recipe_info);

        // Saved state takes priority over the intent, so edits merged in onActivityResult survive
        // recreation instead of reverting to the launch data.
        recipe = (savedInstanceState == null ? getIntent().getParcelableExtra("recipe") : savedInstanceState.<Recipe>getParcelable("mRecipe"));
        if (recipe == null) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.no_data);
            this.finish();
            return;
        }

        // If the extra is missing, the screen defaults to recipe mode, which keeps the edit menu
        // hidden.
        isRecipe = getIntent().getBooleanExtra("com.ixsatia.leaderhelper.RecipeInfoActivity.ARG_IS_RECIPE", true);
        if (isRecipe)
            titleView.setText(R.string.recipe);
        else {
            titleView.setText(R.string.class_schedule);
            setMenuVisible(true);
            menuView.getImageView().setImageResource(R.drawable.s_eidt_icon);
        }

        recipeTitleView = (TextView) findViewById(R.id.a_recipe_info_tv_titile);
        listView = (ListView) findViewById(R.id.a_recipe_info_lv_lv);
        // setupList reads recipeTitleView, listView and recipe, so it must run after both lookups
        // and after the null check above.
        setupList();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelable("mRecipe", recipe);
        }
    }

    public final void setupList() {
        headerView = createHeaderView();
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);

        View.OnClickListener onClickImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ImageActivity.class);
                // The whole image list is passed so the viewer can page through every image,
                // starting at the tapped one.
                i.putExtra("image_list", recipe.list);
                Integer pos = (Integer) v.getTag(R.id.POSITION);
                // A view with no position tag opens the viewer at the first image.
                if (pos == null) {
                    pos = 0;
                }
                i.putExtra("current", pos);
                startActivity(i);
            }
        };
        adapter = new PhotoGridAdapter(getApplicationContext(), recipe.list, onClickImageListener);
        listView.setAdapter(adapter);

        recipeTitleView.setText(recipe.title);
    }

    public final TextView createHeaderView() {
        TextView tv = new TextView(getApplicationContext(), null, 0, R.style.DefaultTextView);
        tv.setText(recipe.text);
        tv.setTextColor(0xff000000);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int paddingH = getResources().getDimensionPixelSize(R.dimen.view_spacing);
        tv.setPadding(paddingH, paddingH, paddingH, paddingH);
        return tv;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit result code with data is handled; a cancel or any other code leaves the
        // recipe unchanged.
        if (resultCode != EditRecipeActivity.RESULT_CODE_EDIT_OK || data == null) {
            return;
        }
        Recipe result = data.getParcelableExtra("res_recipe");
        if (result == null) {
            return;
        }

        // Only the list and text are copied; the title and other fields of the held recipe are
        // kept.
        recipe.list = result.list;
        recipe.text = result.text;
        // haveImg follows the new list: a null or empty list gives false, and a list with one
        // image gives true.
        recipe.haveImg = !( result.list==null || result.list.isEmpty() );
        // setupList normally creates the header; this rebuilds it only if it is missing.
        if (headerView == null) {
            headerView = createHeaderView();
            listView.addHeaderView(headerView);
        }
        headerView.setText(recipe.text);

        adapter.setItems(recipe.list);
        adapter.notifyDataSetChanged();

        // After copying, the result's list and text are cleared, so only the held recipe keeps
        // references to them.
        result.list = null;
        result.text = null;
        Intent i = new Intent();
        i.putExtra("res_recipe", recipe);
        // The merged recipe goes back under the same key and result code, so this screen's caller
        // can apply the edit the same way.
        setResult(EditRecipeActivity.RESULT_CODE_EDIT_OK, i);
    }

    @Override
    public void onMenuClick() {
        Intent i = new Intent(getApplicationContext(), EditRecipeActivity.class);
        i.putExtra("recipe", recipe);
        i.putExtra("com.ixsatia.teacherhelper.RecipeInfoActivity.ARG_IS_RECIPE", isRecipe);
        // onActivityResult does not check request code 1; only the result code filters replies.
        startActivityForResult(i, 1);
    }
}
