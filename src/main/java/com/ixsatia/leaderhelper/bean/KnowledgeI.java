/*
 * Binds one article image row into a reused list view. It loads path into the ImageView and tags
 * that view with position, so the shared click handler can tell which image was tapped.
 */
package com.ixsatia.leaderhelper.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;

/**
 * 文章图片
 */
public class KnowledgeI {
    public int position;           //序号
    public String path;            //路径

    public int getItemType(){
        return 3;
    }

    public View getItemView(int viewType, View convertView, ViewGroup parent, LayoutInflater inflater,Object obj){
        ImageView img;
        if (convertView == null) {
            convertView= inflater.inflate(R.layout.i_knowledge_i, parent, false);
            img=(ImageView)convertView.findViewById(R.id.img);
            // obj must be a View.OnClickListener array with at least two entries. Index 1 is the
            // image handler, and it is attached only once, when the row is first inflated.
            View.OnClickListener[]clickListeners=(View.OnClickListener[])obj;
            img.setOnClickListener(clickListeners[1]);
            convertView.setTag(img);
        }else{
            img=(ImageView) convertView.getTag();
        }
        // The position tag is reset on every bind, because a recycled row may now stand for a
        // different item.
        img.setTag(R.id.POSITION,position);
        ImageConfig.imageLoader.displayImage(path, img, ImageConfig.imageOptions);
        return convertView;
    }

}
