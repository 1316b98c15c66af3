/*
 * Shows two side-by-side lists: the left holds top-level types read once from the database, the
 * right the children of the last left pick. Tapping a left category reloads the right list in
 * place and keeps the popup open. Tapping left "all" or any right row closes the popup and reports
 * a pair. The adapters hold the same list objects as firstTypes and secondTypes, so once the
 * adapters exist those lists are changed in place and then notified, never reassigned.
 */
package app.shared.core.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.ui.adapter.HealthKnowledgeTypeAdapter;
import app.util.DaoSessionHolder;
import app.util.LogUtils;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.HealthKnowledgeType;
import com.ixsatia.leaderhelper.dao.HealthKnowledgeTypeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a knowledge category (left list) and a sub-category (right list) from the stored types. Row
 * 0 of each list is "all", passed on as a type with id 0.
 */
public class TypeSelectorPopup extends PopupWindow {
    public Activity activity;
    public OnTypeSelectedListener listener;
    public HealthKnowledgeTypeAdapter firstAdapter, secondAdapter;
    public List<HealthKnowledgeType> firstTypes = new ArrayList<>();
    public List<HealthKnowledgeType> secondTypes = new ArrayList<>();
    public HealthKnowledgeType selectedFirst;

    public TypeSelectorPopup(Activity activity, OnTypeSelectedListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        try {
            HealthKnowledgeTypeDao dao = DaoSessionHolder.getSession().getHealthKnowledgeTypeDao();
            // Top-level types are those with parentId 0 or null; if the query fails, the left list
            // stays empty apart from its "all" row.
            firstTypes = dao.queryBuilder().whereOr(HealthKnowledgeTypeDao.Properties.ParentId.eq(0),
                    HealthKnowledgeTypeDao.Properties.ParentId.isNull()).list();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        LinearLayout content = new LinearLayout(activity);
        firstAdapter = new HealthKnowledgeTypeAdapter(activity, firstTypes, true);
        secondAdapter = new HealthKnowledgeTypeAdapter(activity, secondTypes, false);
        content.addView(createList(firstAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstAdapter.setSelectedPosition(position);
                if (position == 0) {
                    // Both levels are reported as id-0 types carrying the all_type name.
                    select(all(R.string.all_type), all(R.string.all_type));
                    return;
                }
                // Minus one because row 0 is "all"; for example, left position 3 is
                // firstTypes.get(2).
                selectedFirst = firstTypes.get(position - 1);
                secondTypes.clear();
                // Children are the types whose parentId equals the picked type's cateId.
                secondTypes.addAll(DaoSessionHolder.getSession().getHealthKnowledgeTypeDao().queryBuilder()
                        .where(HealthKnowledgeTypeDao.Properties.ParentId.eq(selectedFirst.getCateId())).list());
                // No right row is highlighted until the user picks one in the new list.
                secondAdapter.selectedPosition = -1;
                secondAdapter.notifyDataSetChanged();
            }
        }));
        content.addView(createList(secondAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Right taps before any left category has been picked are ignored.
                if (selectedFirst == null) {
                    return;
                }
                secondAdapter.setSelectedPosition(position);
                // Right row 0 yields an id-0 type named after the chosen category, so the listener
                // gets that category and "all of it".
                HealthKnowledgeType second = position == 0 ? new HealthKnowledgeType(0L) : secondTypes.get(position - 1);
                if (position == 0) {
                    second.setName(selectedFirst.getName());
                }
                select(selectedFirst, second);
            }
        }));
        setContentView(content);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private ListView createList(HealthKnowledgeTypeAdapter adapter, AdapterView.OnItemClickListener clickListener) {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(clickListener);
        // Zero width with weight 1 gives the two lists equal halves of the row.
        list.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private HealthKnowledgeType all(int nameRes) {
        HealthKnowledgeType type = new HealthKnowledgeType(0L);
        type.setName(activity.getString(nameRes));
        return type;
    }

    private void select(HealthKnowledgeType first, HealthKnowledgeType second) {
        // Dismisses first, so the listener runs with the popup already closed.
        dismiss();
        if (listener != null) {
            listener.onTypeSelected(first, second);
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(HealthKnowledgeType first, HealthKnowledgeType second);
    }
}
