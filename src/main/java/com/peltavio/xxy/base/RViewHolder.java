/*
 * View holder that caches child views by id in a SparseArray, so each id is looked up with
 * findViewById once per holder. The text, image, visibility and click setters are built on that
 * lookup.
 */
package com.peltavio.xxy.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mArray = new SparseArray<>();
    private Context context;

    public RViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E getView(int id) {
        // A miss triggers a lookup. An id not found in the item view stores null, so it is
        // searched again on the next call.
        View v = mArray.get(id);
        if (null == v) {
            mArray.put(id, itemView.findViewById(id));
            v = mArray.get(id);
        }
        // Unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException occurs at the caller's assignment.
        return (E) v;
    }

    public void setText(int id, String content) {
        // Null content passes a null SpannableString on, so the TextView shows empty text.
        SpannableString ss = null;
        if (null != content) {
            ss = new SpannableString(content);
        }
        setText(id, ss);
    }

    public void setVisible(int id, int type) {
        View view = getView(id);
        view.setVisibility(type);
    }

    public void setText(int id, int resId) {
        SpannableString ss = new SpannableString(context.getString(resId));
        setText(id, ss);
    }

    public void setText(int id, SpannableString content) {
        // The id must name a TextView or a subclass of it.
        TextView tv = (TextView) getView(id);
        tv.setText(content);
    }

    public void setText(int id, SpannableStringBuilder content) {
        TextView tv = (TextView) getView(id);
        tv.setText(content);
    }

    public void setImage(int id, int resourceId) {
        ImageView iv = getView(id);
        iv.setImageResource(resourceId);
    }

    public void setImage(int id, Bitmap bitmap) {
        ImageView iv = getView(id);
        iv.setImageBitmap(bitmap);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
    }
}
