/*
 * Binds one article title into a reused list row. A fresh row is inflated and its TextView cached
 * as the tag; later calls take the TextView from the tag and only reset the text.
 */
package com.ixsatia.leaderhelper.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatia.leaderhelper.R;

/**
 * 文章标题
 */
public class KnowledgeT {
    public String title;            //标题文本

    /**
     * 条目类型
     */
    public int getItemType(){
        // Type code 0; the sibling item classes return 1, 2 and 3.
        return 0;
    }

    /**
     * 生成视图
     */
    public View getItemView(int viewType, View convertView, ViewGroup parent, LayoutInflater inflater,Object obj){
        TextView textView;
        if (convertView == null) {
            convertView= inflater.inflate(R.layout.i_knowledge_t, parent, false);//显示一条记录，最后一个参数必须为false
            textView=(TextView)convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        }else{
            textView=(TextView) convertView.getTag();
        }
        textView.setText(title);
        return convertView;
    }
}
