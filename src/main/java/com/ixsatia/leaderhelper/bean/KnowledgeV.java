/*
 * Shows the article's video count in a list row. A click handler is wired on first inflation, and
 * only the number is refreshed on reuse.
 */
package com.ixsatia.leaderhelper.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;

/**
 * 文章视频
 */
public class KnowledgeV {
    public int videoCount;           //视频总数

    public int getItemType(){
        return 2;
    }

    public View getItemView(int viewType, View convertView, ViewGroup parent, LayoutInflater inflater,Object obj) {
        TextView textView;
        if (convertView == null) {
            convertView= inflater.inflate(R.layout.i_knowledge_v, parent, false);
            textView=(TextView)convertView.findViewById(R.id.text);
            // obj must be a View.OnClickListener array; entry 0 goes on the root's first child.
            // The root must be a ViewGroup for that cast to succeed.
            View.OnClickListener[]clickListeners=(View.OnClickListener[])obj;
            ((ViewGroup) convertView).getChildAt(0).setOnClickListener(clickListeners[0]);
            convertView.setTag(textView);
        }else{
            textView=(TextView) convertView.getTag();
        }
        // String.valueOf is needed because setText with a plain int would be taken as a resource
        // id.
        textView.setText(String.valueOf(videoCount));

        return convertView;
    }
}
