/*
 * Shows one notice in a bottom sheet that opens fully expanded. newInstance serializes the notice
 * into the arguments, and onViewCreated reads it back. It then fills the title, the HTML body and
 * a formatted date in the notice_dialog layout, and only the body is parsed as HTML.
 */
package com.jaldatix.shalom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.NoticeModel;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NoticeDialogFragment extends BottomSheetDialogFragment {
    private static String TAG = NoticeDialogFragment.class.getSimpleName();
    public CardView mCardView;
    public TextView  tvTitle, tvNotice, tvDate;
    private NoticeModel mDto;
    private static final String KEY_MODEL = "model";

    /**
     * Stores the notice under KEY_MODEL; onViewCreated depends on this argument, so creating the
     * fragment any other way leaves getArguments() null.
     */
    public static NoticeDialogFragment newInstance(NoticeModel mDto) {
        NoticeDialogFragment f = new NoticeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, mDto);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mDto = (NoticeModel) getArguments().getSerializable(KEY_MODEL);
        Log.e(TAG, mDto.toString());

        tvTitle = view.findViewById(R.id.tvTitle);
        tvNotice = view.findViewById(R.id.tvNotice);
        tvDate = view.findViewById(R.id.tvDate);
        mCardView = view.findViewById(R.id.mCardView);
        tvTitle.setText(mDto.getTitle());
        // Compact HTML mode exists from API 24 on, and earlier versions fall back to the
        // single-argument parser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvNotice.setText(Html.fromHtml(mDto.getNotice(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvNotice.setText(Html.fromHtml(mDto.getNotice()));
        }

        // The raw date goes through Utils.getTimeStamp before display instead of being shown as
        // received.
        tvDate.setText(Utils.getTimeStamp(mDto.getDate()));
    }
}
