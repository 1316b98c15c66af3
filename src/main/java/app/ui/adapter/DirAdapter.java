/*
 * Lists image folders, one row per Dir, with each position mapping straight to a list index and no
 * header. Each row shows the folder text, its name with the count in grey, and a thumbnail loaded
 * through the shared image loader.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseListAdapter;
import app.util.ImageConfig;

import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Dir;

import java.util.List;

/**
 * the adapter show the images folder
 */
public class DirAdapter extends BaseListAdapter<Dir> {

    public DirAdapter(Context context, List<Dir> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.i_imagedir, parent, false);

            holder = new DirViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            holder.pathView = (TextView) convertView.findViewById(R.id.path);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (DirViewHolder) convertView.getTag();
        }

        Dir dir = items.get(position);
        holder.pathView.setText(dir.text);
        // Html.fromHtml renders the count after the name in a grey font; a name "Camera" with
        // length 12 shows "Camera (12)" with "(12)" greyed.
        holder.nameView.setText(Html.fromHtml(dir.name + " <font color=\"#999999\">(" + dir.length + ")</font>"));
        // The path is turned into a local file URI so the image loader reads the thumbnail from
        // disk.
        ImageConfig.imageLoader.displayImage("file:///" + dir.path, holder.imageView, ImageConfig.imageOptions);
        return convertView;
    }

    public class DirViewHolder {
        public TextView pathView;
        public TextView nameView;
        public ImageView imageView;
    }
}
