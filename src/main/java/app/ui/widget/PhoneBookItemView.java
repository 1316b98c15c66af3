/*
 * Displays one contact row from a PhoneBook, with an identity label and a phone number, and passes
 * a tap on the row to the caller's listener with the number attached. The layout is inflated into
 * this LinearLayout at construction. setData can later swap in another PhoneBook and refresh both
 * texts.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.PhoneBook;

public class PhoneBookItemView extends LinearLayout implements View.OnClickListener {

    public PhoneBook phoneBook;
    public TextView identityView, telView;
    public OnClickListener clickListener;

    public PhoneBookItemView(Context context, PhoneBook phoneBook, OnClickListener clickListener) {
        super(context);
        this.phoneBook = phoneBook;
        this.clickListener = clickListener;
        initView(context);
    }

    /**
     * build view
     *
     * @param context context
     */
    public final void initView(Context context) {
        // Attaching the layout to this view (third argument true) is what lets the findViewById
        // calls below find the row's children.
        LayoutInflater.from(context).inflate(R.layout.v_parent_contact, this, true);
        View view = findViewById(R.id.v_leader_parent_contacts);
        view.setOnClickListener(this);
        identityView = (TextView) findViewById(R.id.v_leader_parent_contacts_identity);
        telView = (TextView) findViewById(R.id.v_leader_parent_contacts_tel);
        if (phoneBook != null) {
            identityView.setText(phoneBook.identity);
            telView.setText(phoneBook.phone);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is forwarded only when there is a listener and a non-empty phone number. The
        // number is set as the tag of the clicked row view, which is the inner row and not this
        // item view, so the listener can read it with getTag.
        if (clickListener != null && phoneBook != null && !TextUtils.isEmpty(phoneBook.phone)) {
            v.setTag(phoneBook.phone);
            this.clickListener.onClick(v);
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(PhoneBook phoneBook) {
        this.phoneBook = phoneBook;
        // Passing null clears the stored entry but leaves the old texts on screen, and taps stop
        // being forwarded.
        if (phoneBook != null) {
            identityView.setText(phoneBook.identity);
            telView.setText(phoneBook.phone);
        }
    }
}
