/*
 * Binds one article paragraph into a list row, inflating on first use and reusing the TextView
 * cached in the row's tag afterwards.
 */
package com.ixsatia.leaderhelper.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;

/**
 * 文章段落
 */
public class KnowledgeText {
    public String text;            //文本内容

    public int getItemType(){
        return 1;
    }

    public View getItemView(int viewType, View convertView, ViewGroup parent, LayoutInflater inflater,Object obj){
        TextView textView;
        if (convertView == null) {
            convertView= inflater.inflate(R.layout.i_knowledge_text, parent, false);
            textView=(TextView)convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        }else{
            // The cast assumes convertView was built from this method's layout, whose tag is the
            // TextView. A row from another layout would fail here.
            textView=(TextView) convertView.getTag();
        }
        textView.setText(text);
        return convertView;
    }
}
