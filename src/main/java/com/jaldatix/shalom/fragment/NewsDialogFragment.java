/*
 * Shows one news item in a bottom sheet that opens fully expanded. The item travels as a
 * serialized argument from newInstance and is read back in onViewCreated. Its HTML fields, author
 * line and image are then bound to the views of the news_dialog layout. Glide loads the image
 * asynchronously, and a progress bar stays visible until the load either succeeds or fails.
 * Tapping the back icon closes the sheet, and tapping the image opens ImageActivity with the
 * item's image value.
 */
package com.jaldatix.shalom.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaldatix.shalom.ImageActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.NewsModel;
import com.jaldatix.shalom.utility.GlideApp;
import com.jaldatix.shalom.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NewsDialogFragment extends BottomSheetDialogFragment {

    private static String TAG = NewsDialogFragment.class.getSimpleName();
    public CardView mCardView;
    public ImageView ivBack, ivImage;
    public ProgressBar mProgressBar;
    /**
     * Item being shown; it is filled from the arguments in onViewCreated, so it is null before
     * that callback runs.
     */
    private NewsModel mDto;
    private static final String KEY_MODEL = "model";
    private TextView tvSubject, tvDate, tvHeadline, tvTitle;

    /**
     * Stores the item under KEY_MODEL, where onViewCreated reads it back; creating the fragment
     * any other way leaves getArguments() null and binding fails.
     */
    public static NewsDialogFragment newInstance(NewsModel mDto) {
        NewsDialogFragment f = new NewsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, mDto);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mDto = (NewsModel) getArguments().getSerializable(KEY_MODEL);
        Log.e(TAG, mDto.toString());
        ivBack = view.findViewById(R.id.ivBack);
        tvSubject = view.findViewById(R.id.tvSubject);
        tvDate = view.findViewById(R.id.tvDate);
        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivImage = view.findViewById(R.id.ivImage);
        mCardView = view.findViewById(R.id.mCardView);
        mProgressBar = view.findViewById(R.id.mProgressBar);

        // API 24 (N) and above use the two-argument fromHtml in compact mode, which separates
        // block elements with single line breaks; older releases only have the one-argument form.
        // The headline and title below repeat the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvSubject.setText(Html.fromHtml(mDto.getNews(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvSubject.setText(Html.fromHtml(mDto.getNews()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvHeadline.setText(Html.fromHtml(mDto.getHeadlines(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvHeadline.setText(Html.fromHtml(mDto.getHeadlines()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(mDto.getTitle(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvTitle.setText(Html.fromHtml(mDto.getTitle()));
        }

        // The date line is plain text, not HTML: an added-on value A and an author B display as "A
        // by B".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());

        } else {
            tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer with the image value and the label "News" as
                // extras, under these exact key strings.
                startActivity(new Intent(getActivity(), ImageActivity.class)
                        .putExtra("com.carimov.app.utility.OBJECT", mDto.getImage())
                        .putExtra("com.jaldatix.app.utility.OBJECT1", "News"));

            }
        });

        // thumbnail(0.5f) shows a half-resolution copy first, the placeholder covers the view
        // until something loads, and centerCrop fills the view's bounds.
        GlideApp.with(getActivity())
                .load(mDto.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the spinner on failure as well, so it does not stay on screen
                        // after a failed load; returning false lets Glide carry on with its normal
                        // failure handling on the target.
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the drawable into ivImage itself;
                        // returning true would mark the result as handled here, and the image
                        // would not appear.
                        mProgressBar.setVisibility(View.GONE);

                        return false;
                    }
                }).centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .into(ivImage);
    }
}
