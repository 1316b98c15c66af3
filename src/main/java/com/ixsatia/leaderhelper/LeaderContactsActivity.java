/*
 * Shows a school contact book with two tabs, teachers and parents, each filled from a server
 * request the first time it is shown while its list is still empty. The radio group flips
 * showTeachers, and updateListView either attaches the loaded adapter or starts the matching load.
 * That load's callback adds pinyin sort fields to each record, sorts the list, stores it and
 * attaches the adapter. The search box filters whichever tab is active into a new list for the
 * adapter and leaves the stored full list as it is. The side letter bar and the scroll listener
 * keep the list position and the highlighted letter in step, and taps open the dialer.
 */
package com.ixsatia.leaderhelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.adapter.ContactAdapter;
import app.ui.adapter.TeacherContactAdapter;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.util.LogUtils;
import app.util.PinyinConverter;
import app.util.ResponseParser;
import app.util.ListResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;

import com.ixsatia.leaderhelper.base.BaseActivity;
import com.ixsatia.leaderhelper.bean.ParentContact;
import com.ixsatia.leaderhelper.bean.PhoneBook;
import com.ixsatia.leaderhelper.bean.SortModel;
import com.ixsatia.leaderhelper.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Passing this to setOnClickListener means BaseActivity supplies the View.OnClickListener type,
 * and clicks it does not handle here are handed back to it.
 */
public class LeaderContactsActivity extends BaseActivity {

    // 中间通讯录切换
    public RadioGroup radioGroup;
    // 是否显示老师通讯录
    public boolean showTeachers = true;
    // 搜索输入框
    public EditText searchEditText;
    // 侧边栏选中字母提示
    public TextView dialogText;
    // 清除搜索内容
    public ImageView clearButton;
    // 通讯录ListView
    public ListView contactsListView;
    // 侧边滑动
    public SideBar sideBar;

    // 老师通讯录Adapter
    public TeacherContactAdapter sortModelAdapter;
    // 老师通讯录Datasource
    public List<SortModel> sortModels;
    /**
     * Built once, on the first teacher load, and reused for every later teacher request.
     */
    public JsonCallback sortModelRequest;
    /**
     * Raw map reused across requests; kindId is overwritten on each load.
     */
    public Map sortModelParams;

    // 家长通讯录Adapter
    public ContactAdapter parentContactAdapter;
    // 家长通讯录Datasource
    public List<ParentContact> parentContacts;
    /**
     * Built once, on the first parent load, and reused for every later parent request.
     */
    public JsonCallback parentContactRequest;
    /**
     * Raw map reused across requests; kindId is overwritten on each load.
     */
    public Map parentContactParams;

    /**
     * 生成汉字转换对象
     */
    public PinyinConverter pinyinHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before initViews, because findViews looks its ids up in
        // this layout and would get null views otherwise.
        setView(R.layout.a_leader_contacts_main);
        initViews();
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_contact;
    }

    /**
     * findViews must run before bindListeners, since the listeners are attached to the fields it
     * assigns; the other order would throw a NullPointerException.
     */
    public final void initViews() {
        // 页面控件初始化
        findViews();
        // 绑定事件
        bindListeners();
    }

    public final void bindListeners() {
        clearButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole box again, so the result is the same however the edit was made.
                String filterStr = searchEditText.getText().toString();
                if ("".equals(filterStr)) {// 输入框内容为空
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Any non-empty query, even one space, is filtered; the filter methods build a
                // fresh list, so the stored full list stays intact for the empty case below.
                if (filterStr.length() > 0) {// 输入的内容来过滤
                    if (showTeachers) {
                        List<SortModel> filterDateList = filterSortModels(filterStr);
                        sortModelAdapter.updateData(filterDateList);
                    } else {
                        List<ParentContact> filterDataList = filterParentContacts(filterStr);
                        parentContactAdapter.setContacts(filterDataList);
                    }
                } else {// 输入框为空，用原始数据
                    if (showTeachers) {
                        // An empty box restores the full stored list of the active tab, so
                        // clearing the search undoes any filtering.
                        sortModelAdapter.updateData(sortModels);
                    } else {
                        parentContactAdapter.setContacts(parentContacts);
                    }
                }
                contactsListView.setSelection(0);// 滚动到最顶部
            }

        });
        contactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /* 判断首字母索引 */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stays empty when no row can be read, and then the side bar keeps the letter it
                // already shows.
                String indexValue = "";
                if (showTeachers) {
                    // The index letter is read from the shown (possibly filtered) list at firstVisibleItem. The
                    // bounds and null checks keep a short or missing list from throwing.
                    if (sortModelAdapter.items != null && sortModelAdapter.items.size() > 0 && firstVisibleItem < sortModelAdapter.items.size() && sortModelAdapter.items.get(firstVisibleItem) != null) {
                        indexValue = sortModelAdapter.items.get(firstVisibleItem).sortLetters;
                    }
                } else {
                    if (parentContactAdapter.items != null && parentContactAdapter.items.size() > 0 && firstVisibleItem < parentContactAdapter.items.size() && parentContactAdapter.items.get(firstVisibleItem) != null) {
                        indexValue = parentContactAdapter.items.get(firstVisibleItem).sortLetters;
                    }
                }
                if (!TextUtils.isEmpty(indexValue)) {
                    sideBar.setChoseLetter(indexValue);
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()

        {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used to find the first row of
                // that section; a result of -1 leaves the list where it is.
                int position = -1;
                if (showTeachers) {
                    position = sortModelAdapter.getPositionForSection(s.charAt(0));
                } else {
                    position = parentContactAdapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    contactsListView.setSelection(position);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two ids are tested separately; a check on any other id changes neither
                // showTeachers nor the list.
                if (checkedId == R.id.activity_base_radiobutton_left) {// 选择老师通讯录
                    showTeachers = true;
                    updateListView();
                }
                if (checkedId == R.id.activity_base_radiobutton_right) {// 选择家长通讯录
                    showTeachers = false;
                    updateListView();
                }
            }
        });
    }

    public final void findViews() {
        radioGroup = (RadioGroup) findViewById(R.id.activity_base_radiogroup);
        searchEditText = (EditText) findViewById(R.id.et_search);
        dialogText = (TextView) findViewById(R.id.dialog);
        clearButton = (ImageView) findViewById(R.id.ivClearText);
        contactsListView = (ListView) findViewById(R.id.lv_contacts);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // Gives the side bar the popup text view it uses to show the touched letter.
        sideBar.setTextView(dialogText);

        pinyinHelper = PinyinConverter.getInstance();
        // Both lists start empty, so the first updateListView below finds no teacher data and
        // starts the teacher load.
        sortModels = new ArrayList<>();
        parentContacts = new ArrayList<>();
        sortModelAdapter = new TeacherContactAdapter(this, sortModels);
        // callClickListener is a field initializer, so it is already set when onCreate reaches
        // here; parent rows dial through it, while teacher rows use the item click listener set in
        // updateListView.
        parentContactAdapter = new ContactAdapter(this, parentContacts, callClickListener);
        updateListView();
    }

    public final void updateListView() {
        // Clearing the adapter first means that while a load is pending the list is blank instead
        // of still showing the other tab's rows.
        contactsListView.setAdapter(null);
        AdapterView.OnItemClickListener teacherClickListener = null;
        if (showTeachers) {
            // A list counts as loaded only when it is non-empty, so a tab whose server result was
            // empty sends a new request each time it is selected.
            if (sortModels != null && sortModels.size() > 0) {
                contactsListView.setAdapter(sortModelAdapter);
            } else {
                loadSortModels();
            }
            teacherClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter actually shown, so in a filtered list the
                    // tapped row maps to the filtered record; rows without a simpleNumber do
                    // nothing.
                    SortModel sortModel = (SortModel) parent.getAdapter().getItem(position);
                    if (!TextUtils.isEmpty(sortModel.simpleNumber)) {
                        call(sortModel.simpleNumber);
                    }
                }
            };
            contactsListView.setOnItemClickListener(teacherClickListener);
        } else {
            if (parentContacts != null && parentContacts.size() > 0) {
                contactsListView.setAdapter(parentContactAdapter);
            } else {
                loadParentContacts();
            }
            // Parent rows have no row tap; dialing goes through the per-row listener given to
            // ContactAdapter.
            contactsListView.setOnItemClickListener(null);
        }
    }

    /**
     * Named records get sortLetters for the side bar and scroll index, plus sortToken and sortKey
     * for pinyin search. The list is then sorted by SortModel's own ordering. An empty result
     * shows a no-data toast, but it still replaces the stored list and is attached.
     */
    public final void loadSortModels() {
        if (sortModelRequest == null) {
            sortModelRequest = new JsonCallback(this, true, true) {

                @Override
                public void onSuccess(String body, Call call, Response response) {
                    super.onSuccess(body, call, response);
                    ListResponseParser<SortModel> parser = new ListResponseParser<>();
                    List<SortModel> list = parser.parseList(body, SortModel.class);
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            SortModel model = list.get(i);
                            if (!TextUtils.isEmpty(model.name)) {
                                model.sortLetters = ResponseParser.getFirstLetter(pinyinHelper, model.name);
                                model.sortToken = ResponseParser.getSortToken(pinyinHelper, model.name);
                                model.sortKey = ResponseParser.getFullSpell(pinyinHelper, model.name);
                            }
                            if (!TextUtils.isEmpty(model.phone)) {
                                // Strips hyphens and whitespace, e.g. "138-1234 5678" becomes
                                // "13812345678". This is the form the numeric search and the dial
                                // tap use.
                                model.simpleNumber = model.phone.replaceAll("\\-|\\s", "");
                            }
                            list.set(i, model);
                        }
                        Collections.sort(list);
                    } else {
                        ToastUtils.showToastRes(LeaderContactsActivity.this, R.string.no_data);
                    }
                    // The fetched list becomes the full list that the filters and the empty-search
                    // restore read from.
                    sortModels = list;
                    sortModelAdapter.updateData(sortModels);
                    contactsListView.setAdapter(sortModelAdapter);

                }
            };
        }
        if (sortModelParams == null) {
            sortModelParams = new HashMap(1);
        }
        // schoolId is read at each call, so a reload uses the value current at that moment.
        sortModelParams.put("kindId", UserInfoStore.schoolId);
        new HttpClient().send(this, "kindPhonebook/client/getKindPhonebookTeacher.do", sortModelParams, sortModelRequest);
    }

    /**
     * Same flow as loadSortModels, but no simpleNumber is built, since a parent's numbers sit in
     * each record's phonebookList. Records with no name keep no sort fields.
     */
    public final void loadParentContacts() {
        if (parentContactRequest == null) {
            parentContactRequest = new JsonCallback(this, true, true) {
                @Override
                public void onSuccess(String body, Call call, Response response) {
                    super.onSuccess(body, call, response);
                    ListResponseParser<ParentContact> parser = new ListResponseParser<>();
                    List<ParentContact> list = parser.parseList(body, ParentContact.class);
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            ParentContact model = list.get(i);
                            if (!TextUtils.isEmpty(model.name)) {
                                model.sortLetters = ResponseParser.getFirstLetter(pinyinHelper, model.name);
                                model.sortToken = ResponseParser.getSortToken(pinyinHelper, model.name);
                                model.sortKey = ResponseParser.getFullSpell(pinyinHelper, model.name);
                                list.set(i, model);
                            }
                        }
                        Collections.sort(list);
                    } else {
                        ToastUtils.showToastRes(LeaderContactsActivity.this, R.string.no_data);
                    }
                    parentContacts = list;
                    parentContactAdapter.setContacts(parentContacts);
                    contactsListView.setAdapter(parentContactAdapter);
                }
            };
        }
        if (parentContactParams == null) {
            parentContactParams = new HashMap(1);
        }
        parentContactParams.put("kindId", UserInfoStore.schoolId);
        new HttpClient().send(this, "kindPhonebook/client/getKindPhonebookChild.do", parentContactParams, parentContactRequest);
    }

    public final List<ParentContact> filterParentContacts(String filterStr) {
        try {
            List<ParentContact> filteredLists = new ArrayList<>();
            // Input starting with a digit, "/" or "+" is treated as a number, so "+86…" searches
            // phones and never names.
            if (filterStr.matches("^([0-9]|[/+]).*")) {// 数字搜索
                // Removes hyphens and spaces from the query, e.g. "138 12" gives "13812".
                String filterNum = filterStr.replaceAll("\\-|\\s", "");
                for (ParentContact contact : parentContacts) {
                    List<PhoneBook> phoneBooks = contact.phonebookList;
                    if (phoneBooks != null && phoneBooks.size() > 0) {
                        for (PhoneBook pb : phoneBooks) {
                            if (!TextUtils.isEmpty(pb.phone)) {
                                String phone = pb.phone.replaceAll("\\-|\\s", "");
                                // A contact matches when any phonebook entry holds the query,
                                // either both stripped ("13812345678" contains "13812") or both
                                // raw. The break stops at its first matching entry, so each
                                // contact is added at most once.
                                if ((phone.contains(filterNum) || pb.phone.contains(filterStr)) && !filteredLists.contains(contact)) {
                                    filteredLists.add(contact);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {// 拼音首字母搜索、姓名搜索、全拼搜索
                for (ParentContact contact : parentContacts) {
                    // The comparison ignores case under the Chinese locale and checks the name,
                    // the class name, the full spell with spaces removed, and both spellings held
                    // in sortToken. A record without a name or class name has nulls here and is
                    // skipped.
                    if (TextUtils.isEmpty(contact.name) || contact.className == null) {
                        continue;
                    }
                    if ((contact.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || contact.className.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(filterStr.toLowerCase(Locale.CHINESE)) || contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))) && !filteredLists.contains(contact)) {
                        filteredLists.add(contact);
                    }
                }
            }
            return filteredLists;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * 根据输入框中的值过滤老师通讯录
     *
     * @param filterStr 输入框中的值
     */
    public final List<SortModel> filterSortModels(String filterStr) {
        try {
            List<SortModel> filteredLists = new ArrayList<>();

            // The numeric branch for teachers checks simpleNumber and also the raw query inside
            // the name.
            if (filterStr.matches("^([0-9]|[/+]).*")) {// 数字搜索
                String filterNum = filterStr.replaceAll("\\-|\\s", "");
                for (SortModel sortModel : sortModels) {
                    // Records with a phone were given simpleNumber at load time by the same
                    // non-empty test, so the contains call below reads a set value.
                    if (!TextUtils.isEmpty(sortModel.phone) && sortModel.name != null) {
                        if ((sortModel.simpleNumber.contains(filterNum) || sortModel.name.contains(filterStr)) && !filteredLists.contains(sortModel)) {
                            filteredLists.add(sortModel);
                        }
                    }
                }
            } else {// 拼音首字母搜索、姓名搜索、全拼搜索
                for (SortModel sortModel : sortModels) {
                    // Unnamed records never got pinyin fields at load time, and this check also
                    // drops records with no class name before the case-insensitive comparison
                    // reads those fields.
                    if (TextUtils.isEmpty(sortModel.name) || sortModel.className == null) {
                        continue;
                    }
                    if ((sortModel.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.className.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))) && !filteredLists.contains(sortModel)) {
                        filteredLists.add(sortModel);
                    }
                }
            }
            return filteredLists;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * Dials whatever string the clicked view carries as its tag; an empty tag string does nothing.
     */
    public View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String tel = view.getTag().toString();
            if (!TextUtils.isEmpty(tel)) {
                call(tel);
            }
        }
    };

    public final void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClearText:
                // Setting the text to empty fires afterTextChanged, which hides this button,
                // restores the full list and scrolls to the top.
                searchEditText.setText("");
                break;
            default:
                // Every other clicked view id is passed on to BaseActivity's handling.
                super.onClick(v);
        }
    }
}
