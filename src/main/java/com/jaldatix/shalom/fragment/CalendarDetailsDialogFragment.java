/*
 * Shows calendar entries in an expanded bottom sheet, one row per entry with a title, a details
 * text and a from–to line. Each CalendarModel may carry an event, a holiday or both. For every
 * field the event value is written first and the holiday value afterwards, so a holiday overrides
 * an event in the same row. Title and details are parsed as HTML, using the compact mode from
 * Android 7.0 on and the single-argument form before it. The list travels through the fragment
 * arguments, set in newInstance and read back in onViewCreated.
 */
package com.jaldatix.shalom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.CalendarModel;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static android.text.Html.FROM_HTML_MODE_COMPACT;

public class CalendarDetailsDialogFragment extends BottomSheetDialogFragment {

    private static String TAG = CalendarDetailsDialogFragment.class.getSimpleName();
    private static final String KEY_MODEL = "mList";

    private List<CalendarModel> mList;
    public LinearLayout mLinearLayout;
    public ImageView ivBack;
    public ProgressBar mProgressBar;
    public ImageView ivImage;

    /**
     * tvSubject, tvDate and tvTitle are reassigned for every row, so after onViewCreated they
     * point at the views of the last row.
     */
    private TextView tvSubject;
    private TextView tvDate;
    private TextView tvTitle;

    public static CalendarDetailsDialogFragment newInstance(List<CalendarModel> model) {
        CalendarDetailsDialogFragment frag = new CalendarDetailsDialogFragment();
        Bundle args = new Bundle();
        // List itself is not Serializable, so this cast succeeds only when the concrete list
        // implements Serializable.
        args.putSerializable(KEY_MODEL, (Serializable) model);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.calendar_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return customView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Requires newInstance with a non-null list; the cast back to ArrayList assumes that was
        // the list type passed in.
        mList = (ArrayList<CalendarModel>) getArguments().getSerializable(KEY_MODEL);
        mLinearLayout = v.findViewById(R.id.mLinearLayout);
        ivBack = v.findViewById(R.id.ivBack);
        ivImage = v.findViewById(R.id.ivImage);
        mProgressBar = v.findViewById(R.id.mProgressBar);


        for (int i = 0; i < mList.size(); i++) {
            CalendarModel m = mList.get(i);
            View child = getLayoutInflater().inflate(R.layout.calender_row, null);
            tvSubject = child.findViewById(R.id.tvSubject);
            tvDate = child.findViewById(R.id.tvDate);
            tvTitle = child.findViewById(R.id.tvTitle);
            mLinearLayout.addView(child);

            // This plain title is replaced further down by the HTML-parsed title, which is what
            // the row finally shows.
            if (m.getEventModel() != null) {
                tvTitle.setText(m.getEventModel().getTitle());
            }

            if (m.getHolidayModel() != null) {
                tvTitle.setText(m.getHolidayModel().getTitle());
            }

            if (i % 2 == 0) {
                child.setBackgroundColor(getResources().getColor(R.color.colorEd));
            } else {
                child.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }


            // Html.fromHtml with a flags argument exists only from API 24, hence the version
            // split; both branches pick the same model, and only the parsing call differs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (m.getEventModel() != null) {
                    tvSubject.setText(Html.fromHtml(m.getEventModel().getDetails(), FROM_HTML_MODE_COMPACT));

                }

                if (m.getHolidayModel() != null) {
                    tvSubject.setText(Html.fromHtml(m.getHolidayModel().getDetails(), FROM_HTML_MODE_COMPACT));

                }
            } else {


                if (m.getEventModel() != null) {
                    tvSubject.setText(Html.fromHtml(m.getEventModel().getDetails()));
                }
                if (m.getHolidayModel() != null) {
                    tvSubject.setText(Html.fromHtml(m.getHolidayModel().getDetails()));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (m.getEventModel() != null) {
                    tvTitle.setText(Html.fromHtml(m.getEventModel().getTitle(), FROM_HTML_MODE_COMPACT));

                }
                if (m.getHolidayModel() != null) {
                    tvTitle.setText(Html.fromHtml(m.getHolidayModel().getTitle(), FROM_HTML_MODE_COMPACT));

                }
            } else {

                if (m.getEventModel() != null) {
                    tvTitle.setText(Html.fromHtml(m.getEventModel().getTitle()));
                }
                if (m.getHolidayModel() != null) {
                    tvTitle.setText(Html.fromHtml(m.getHolidayModel().getTitle()));
                }
            }

            // Event rows read "FROM fdate ftime TO tdate ttime", while holiday rows leave out the
            // times. The double space before TO in the holiday text shows as one space on API 24
            // and later, because HTML parsing merges whitespace. Older versions set the plain
            // string and keep both spaces.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (m.getEventModel() != null) {
                    tvDate.setText(Html.fromHtml("FROM " + m.getEventModel().getFdate() + " " + m.getEventModel().getFtime() + " TO " + m.getEventModel().getTdate() + " " + m.getEventModel().getTtime(), FROM_HTML_MODE_COMPACT));

                }

                if (m.getHolidayModel() != null) {
                    tvDate.setText(Html.fromHtml("FROM " + m.getHolidayModel().getFdate() + "  TO " + m.getHolidayModel().getTdate(), FROM_HTML_MODE_COMPACT));

                }
            } else {
                if (m.getEventModel() != null) {
                    tvDate.setText("FROM " + m.getEventModel().getFdate() + " " + m.getEventModel().getFtime() + " TO " + m.getEventModel().getTdate() + " " + m.getEventModel().getTtime());
                }
                if (m.getHolidayModel() != null) {
                    tvDate.setText("FROM " + m.getHolidayModel().getFdate() + "  TO " + m.getHolidayModel().getTdate());
                }
            }


        }

        // The back icon only dismisses the dialog; nothing is reported to any caller.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }
}
