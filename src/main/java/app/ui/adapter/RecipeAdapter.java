/*
 * Lists foods grouped under sticky meal headers. The sticky-header list uses getHeaderId, the
 * row's diningType, to tell groups apart. getHeaderView labels a header with the dining name of
 * the row at that position, while getView shows each row's food name. setRecipes swaps the list
 * and redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.NewRecipe;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseListAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RecipeAdapter extends BaseListAdapter<NewRecipe> implements StickyListHeadersAdapter {
	public RecipeAdapter(Context context, List<NewRecipe> items) {
		super(context, items);
	}

	/**
	 * Takes a raw List; null becomes an empty list so later index lookups have a list to read.
	 */
	public void setRecipes(List recipes) {
		this.items = recipes == null ? new ArrayList<NewRecipe>() : recipes;
		notifyDataSetChanged();
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same diningType, for example all rows of type 1, share one header id.
		return items.get(position).diningType;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		View view = null;
		// Header and item views each keep their own holder type as the tag, so each recycled view
		// is read back with the matching cast.
		if(convertView == null) {
			holder = new HeaderViewHolder();
			view = inflater.inflate(R.layout.i_recipe_header, parent, false);
			holder.headerTextView = (TextView) view.findViewById(R.id.i_recipe_header_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HeaderViewHolder) view.getTag();
		}
		// The header text comes from whichever item sits at the given position, so every item in a
		// group is expected to carry the same diningName.
		NewRecipe recipe = items.get(position);
		holder.headerTextView.setText(recipe.diningName);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecipeViewHolder holder = null;
		View view = null;
		if(convertView == null) {
			holder = new RecipeViewHolder();
			view = inflater.inflate(R.layout.i_recipe, parent, false);
			holder.recipeTextView = (TextView) view.findViewById(R.id.i_recipe_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RecipeViewHolder) view.getTag();
		}
		NewRecipe recipe = items.get(position);
		holder.recipeTextView.setText(recipe.foodName);
		return view;
	}
	
	public class HeaderViewHolder {
		public TextView headerTextView;
	}
	
	public class RecipeViewHolder {
		public TextView recipeTextView;
	}
}
