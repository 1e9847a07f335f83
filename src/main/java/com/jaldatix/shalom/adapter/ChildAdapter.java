/*
 * Feeds a list of children to a list-style view, showing each child's name in a child_row.
 */
package com.jaldatix.shalom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.ChildModel;

import java.util.ArrayList;

public class ChildAdapter extends BaseAdapter {
    Context c;
    ArrayList<ChildModel> mList;

    public ChildAdapter(Context c, ArrayList<ChildModel> mList) {
        this.c = c;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        ChildModel studentModel = mList.get(position);
        // A new row is inflated on every call and the passed-in view is not reused. The cast
        // requires c to be an Activity.
        view = ((Activity)c).getLayoutInflater()
                .inflate(R.layout.child_row, parent, false);


        final TextView tvName = view.findViewById(R.id.tvTitle);
        tvName.setText(studentModel.getName());

        return view;
    }
}
