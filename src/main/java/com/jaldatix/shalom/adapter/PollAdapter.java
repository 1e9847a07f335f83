/*
 * Shows poll questions in a RecyclerView, picking one of four row layouts per question from its
 * question type: free text, up to four options, a slider, or yes/no. Each bind fills the row from
 * its PollModel. When the model already holds an answer, the input is locked, the submit button is
 * hidden and tvText is shown; otherwise the row is reset for a new answer. Pressing submit calls
 * poll_answer, which posts the answer with the user's name and type from the preference manager.
 * On a success reply it writes the answer into the same model and rebinds that row so it shows as
 * answered. The shared dialog is shown before each request and dismissed in both callbacks.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.PollModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.Utils;
import com.jaldatix.shalom.utility.Validation;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, whose final
     * else gives the yes/no layout to VOTE_ROW and to any other value.
     */
    private static final int OPEN_ROW = 0;
    private static final int OPTIONAL_ROW = 1;
    private static final int SCALE_ROW = 2;
    private static final int VOTE_ROW = 3;
    /**
     * The list passed in is kept by reference, not copied, and poll_answer changes its models in
     * place, so the caller's list also sees accepted answers.
     */
    private List<PollModel> mList;
    private Context mContext;
    /**
     * Dialog supplied by the caller; it is shown at the start of each request and dismissed in
     * both the response and the failure callback.
     */
    private IOSDialog mDialog;
    private String TAG = PollAdapter.class.getSimpleName();

    public PollAdapter(Context mContext, List<PollModel> mList, IOSDialog mDialog) {
        this.mList = mList;
        this.mContext = mContext;
        this.mDialog = mDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == OPEN_ROW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poll_open_row, parent, false);
            return new OpenViewHolder(view);
        } else if (viewType == OPTIONAL_ROW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poll_optional_row, parent, false);
            return new OptionalViewHolder(view);
        } else if (viewType == SCALE_ROW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poll_scale_row, parent, false);
            return new ScaleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.poll_vote_row, parent, false);
            return new VoteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, so the holder built for this position's view type
        // decides which fields are used. Each branch sets both the answered and the unanswered
        // state, because holders are reused across positions.
        final PollModel model = mList.get(position);

        if (holder instanceof OpenViewHolder) {
            final OpenViewHolder myViewHolder = (OpenViewHolder) holder;
            // With a null question the title is not set and keeps whatever text the view already
            // held.
            if (model.getQuestion() != null) {
                myViewHolder.tvTitle.setText(model.getQuestion());
            }
            // An answer that passes Validation.isValidString counts as already given: the text is
            // shown read-only without its box drawable, and submit is swapped for tvText.
            if (Validation.isValidString(model.getAnswer())) {
                myViewHolder.etAnswer.setText(model.getAnswer());
                myViewHolder.etAnswer.setEnabled(false);
                myViewHolder.etAnswer.setBackground(null);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
            } else {
                // Unanswered: text left by a reused row is cleared and the editable look is
                // restored.
                myViewHolder.etAnswer.setText(null);
                myViewHolder.etAnswer.setEnabled(true);
                myViewHolder.etAnswer.setBackground(mContext.getResources().getDrawable(R.drawable.et_white));
                myViewHolder.btnSubmit.setVisibility(View.VISIBLE);
                myViewHolder.tvText.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so that the click uses this bind's model and
            // position.
            myViewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Input that is empty after trimming gets a message and no request. For open
                    // questions poll_answer reads only the EditText, so the group and slider are
                    // passed as null.
                    if (!Validation.isValidString(myViewHolder.etAnswer.getText().toString().trim())) {
                        Utils.showMessage(mContext, "Please enter something.");
                    } else {
                        poll_answer(model, position, myViewHolder.etAnswer, null, null);
                    }
                }
            });
        } else if (holder instanceof OptionalViewHolder) {
            final OptionalViewHolder myViewHolder = (OptionalViewHolder) holder;
            if (model.getQuestion() != null) {
                myViewHolder.tvTitle.setText(model.getQuestion());
            }

            // A poll may have fewer than four options: the buttons of the missing ones are hidden,
            // so a reused row shows no stale option and none can be chosen.
            myViewHolder.rb1.setVisibility(model.getOption1() != null ? View.VISIBLE : View.GONE);
            // The same null test applies to each of the four option buttons.
            myViewHolder.rb2.setVisibility(model.getOption2() != null ? View.VISIBLE : View.GONE);
            myViewHolder.rb3.setVisibility(model.getOption3() != null ? View.VISIBLE : View.GONE);
            myViewHolder.rb4.setVisibility(model.getOption4() != null ? View.VISIBLE : View.GONE);
            if (model.getOption1() != null) {
                myViewHolder.rb1.setText(model.getOption1());
            }
            if (model.getOption2() != null) {
                myViewHolder.rb2.setText(model.getOption2());
            }
            if (model.getOption3() != null) {
                myViewHolder.rb3.setText(model.getOption3());
            }
            if (model.getOption4() != null) {
                myViewHolder.rb4.setText(model.getOption4());
            }

            // An option answer is stored as the option number in text form, "1" to "4", the same
            // values poll_answer sends. A match checks that button and locks the group. Any other
            // answer, including a number outside 1 to 4, leaves the row open.
            if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("1")) {
                myViewHolder.rGroup.check(R.id.rb1);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
                Log.e(TAG, "opt1");
            } else if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("2")) {
                myViewHolder.rGroup.check(R.id.rb2);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
                Log.e(TAG, "opt2");
            } else if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("3")) {
                myViewHolder.rGroup.check(R.id.rb3);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
                Log.e(TAG, "opt3");
            } else if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("4")) {
                myViewHolder.rGroup.check(R.id.rb4);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
                Log.e(TAG, "opt4");
            } else {
                // The group is re-enabled before the check is cleared, because a reused holder may
                // have been locked by an answered row.
                enableRadioGroup(myViewHolder.rGroup);
                myViewHolder.rGroup.clearCheck();
                myViewHolder.tvText.setVisibility(View.GONE);
                myViewHolder.btnSubmit.setVisibility(View.VISIBLE);
            }

            myViewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the radio group is read for this type, so the EditText and slider are
                    // passed as null.
                    poll_answer(model, position, null, myViewHolder.rGroup, null);
                }
            });

        } else if (holder instanceof ScaleViewHolder) {
            final ScaleViewHolder myViewHolder = (ScaleViewHolder) holder;
            if (model.getQuestion() != null) {
                myViewHolder.tvTitle.setText(model.getQuestion());
            }
            // scale2 becomes the slider maximum and is parsed as a decimal integer. Text that is
            // not a number throws NumberFormatException during binding.
            if (Validation.isValidString(model.getScale2())) {
                myViewHolder.mSeekbar.setMax(Integer.parseInt(model.getScale2()));
            }
            // An answered row's slider is locked like the other types' inputs.
            myViewHolder.mSeekbar.setEnabled(!Validation.isValidString(model.getAnswer()));
            // The scale answer is the progress value in text form, written from getProgress by
            // poll_answer. setProgress clamps it to the current maximum, and when the value
            // changes the listener set in ScaleViewHolder updates tvResult.
            if (Validation.isValidString(model.getAnswer())) {
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
                myViewHolder.mSeekbar.setProgress(Integer.parseInt(model.getAnswer()));
            } else {
                myViewHolder.btnSubmit.setVisibility(View.VISIBLE);
                myViewHolder.tvText.setVisibility(View.GONE);
                // Reset to 0 so an unanswered question does not show a reused row's value.
                myViewHolder.mSeekbar.setProgress(0);
            }
            myViewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poll_answer(model, position, null, null, myViewHolder.mSeekbar);
                }
            });
        } else if (holder instanceof VoteViewHolder) {
            final VoteViewHolder myViewHolder = (VoteViewHolder) holder;
            if (model.getQuestion() != null) {
                myViewHolder.tvTitle.setText(model.getQuestion());
            }

            // Yes/no answers are stored as "Y" or "N" and compared without regard to case.
            if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("Y")) {
                myViewHolder.rGroup.check(R.id.rbYes);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
            } else if (Validation.isValidString(model.getAnswer()) && model.getAnswer().equalsIgnoreCase("N")) {
                myViewHolder.rGroup.check(R.id.rbNo);
                disableRadioGroup(myViewHolder.rGroup);
                myViewHolder.btnSubmit.setVisibility(View.GONE);
                myViewHolder.tvText.setVisibility(View.VISIBLE);
            } else {
                enableRadioGroup(myViewHolder.rGroup);
                myViewHolder.rGroup.clearCheck();
                myViewHolder.btnSubmit.setVisibility(View.VISIBLE);
                myViewHolder.tvText.setVisibility(View.GONE);
            }

            myViewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poll_answer(model, position, null, myViewHolder.rGroup, null);
                }
            });
        }
    }

    /**
     * Locks the group by making each child unclickable rather than disabling it. Taps are ignored,
     * while RadioGroup.check still works during binding.
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(false);
        }
    }

    /**
     * Undoes disableRadioGroup for a reused row that is now unanswered.
     */
    private void enableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        PollModel model = mList.get(position);
        if (model.getQuesType().equalsIgnoreCase("open")) {
            return OPEN_ROW;
        } else if (model.getQuesType().toLowerCase().equalsIgnoreCase("option")) {
            return OPTIONAL_ROW;
        } else if (model.getQuesType().toLowerCase().equalsIgnoreCase("scale")) {
            return SCALE_ROW;
        } else {
            return VOTE_ROW;
        }
    }

    /**
     * Builds the form map from the user, the answer read from the input that matches the question
     * type, and the poll ID, then posts it asynchronously. Only the input for the model's type is
     * read, so the other two arguments may be null. For example, an option question with the third
     * button checked sends answer "3".
     */
    public void poll_answer(final PollModel model, final int position, final EditText etAnswer, final RadioGroup rGroup, final SeekBar mSeekbar) {
        mDialog.show();
        ApiInterface ai = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", App.getInstance().getPrefManager().getUser().getUsername());
        map.put("usertype", App.getInstance().getPrefManager().getUser().getUsertype());
        if (model.getQuesType().equalsIgnoreCase("open")) {
            map.put("answer", etAnswer.getText().toString().trim());
        } else if (model.getQuesType().equalsIgnoreCase("option")) {
            // Maps the checked button id to its option number. With nothing checked no case
            // matches, and the map gets no answer key.
            switch (rGroup.getCheckedRadioButtonId()) {
                case R.id.rb1:
                    map.put("answer", "1");
                    break;

                case R.id.rb2:
                    map.put("answer", "2");
                    break;

                case R.id.rb3:
                    map.put("answer", "3");
                    break;

                case R.id.rb4:
                    map.put("answer", "4");
                    break;
            }
        } else if (model.getQuesType().equalsIgnoreCase("voting")) {
            switch (rGroup.getCheckedRadioButtonId()) {
                case R.id.rbNo:
                    map.put("answer", "N");
                    break;

                case R.id.rbYes:
                    map.put("answer", "Y");
                    break;
            }
        } else if (model.getQuesType().equalsIgnoreCase("scale")) {
            // The slider position is sent as text, so progress 7 gives "7".
            map.put("answer", String.valueOf(mSeekbar.getProgress()));
        }
        map.put("pollID", model.getPollID());

        // On Android, Retrofit delivers these callbacks on the main thread, so the dialog and the
        // adapter can be touched directly here.
        ai.poll_answer(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before parsing, so it closes even when the body cannot
                // be read.
                mDialog.dismiss();
                try {
                    // Only an HTTP 200 reply is read. The body must be a JSON array whose first
                    // object holds "result". Any read or parse error lands in the catch below and
                    // leaves the row unanswered.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.e(TAG, "poll_answer " + res);

                        JSONArray ja = new JSONArray(res);
                        JSONObject jo = ja.getJSONObject(0);
                        if (jo.getString("result").equalsIgnoreCase("success")) {
                            // On success the answer is written into the model from the same input
                            // views the request read. notifyItemChanged then rebinds the row,
                            // which shows it as answered and locked.
                            if (model.getQuesType().equalsIgnoreCase("open")) {
                                model.setAnswer(etAnswer.getText().toString());
                                notifyItemChanged(position);
                            } else if (model.getQuesType().equalsIgnoreCase("option")) {
                                switch (rGroup.getCheckedRadioButtonId()) {
                                    case R.id.rb1:
                                        model.setAnswer("1");
                                        break;

                                    case R.id.rb2:
                                        model.setAnswer("2");
                                        break;

                                    case R.id.rb3:
                                        model.setAnswer("3");
                                        break;

                                    case R.id.rb4:
                                        model.setAnswer("4");
                                        break;
                                }
                                notifyItemChanged(position);
                            } else if (model.getQuesType().equalsIgnoreCase("voting")) {
                                switch (rGroup.getCheckedRadioButtonId()) {
                                    case R.id.rbNo:
                                        model.setAnswer("N");
                                        break;

                                    case R.id.rbYes:
                                        model.setAnswer("Y");
                                        break;
                                }
                                notifyItemChanged(position);
                            } else if (model.getQuesType().equalsIgnoreCase("scale")) {
                                model.setAnswer(String.valueOf(mSeekbar.getProgress()));
                                notifyItemChanged(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure only closes the dialog; the row stays open, so
                // the user can submit again.
                mDialog.dismiss();
            }
        });
    }

    /**
     * Views of the option row, looked up once. Binding calls rGroup.check with the rb1 to rb4 ids
     * and locks rGroup's children, so those buttons are expected to be children of rGroup.
     */
    public class OptionalViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvText;
        private Button btnSubmit;
        private RadioGroup rGroup;
        private AppCompatRadioButton rb1;
        private AppCompatRadioButton rb2;
        private AppCompatRadioButton rb3;
        private AppCompatRadioButton rb4;
        public CardView mCardView;

        private OptionalViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvText = view.findViewById(R.id.tvText);
            btnSubmit = view.findViewById(R.id.btnSubmit);
            rGroup = view.findViewById(R.id.rGroup);
            rb1 = view.findViewById(R.id.rb1);
            rb2 = view.findViewById(R.id.rb2);
            rb3 = view.findViewById(R.id.rb3);
            rb4 = view.findViewById(R.id.rb4);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }

    /**
     * Views of the free-text row, looked up once when the holder is created.
     */
    private class OpenViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvText;
        private EditText etAnswer;
        private Button btnSubmit;
        private CardView mCardView;

        private OpenViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvText = view.findViewById(R.id.tvText);
            etAnswer = view.findViewById(R.id.etAnswer);
            btnSubmit = view.findViewById(R.id.btnSubmit);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }

    /**
     * Views of the slider row. tvResult shows the current slider value.
     */
    private class ScaleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvText;
        private TextView tvResult;
        private Button btnSubmit;
        private SeekBar mSeekbar;
        public CardView mCardView;

        private ScaleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvText = view.findViewById(R.id.tvText);
            tvResult = view.findViewById(R.id.tvResult);
            btnSubmit = view.findViewById(R.id.btnSubmit);
            mSeekbar = view.findViewById(R.id.mSeekbar);
            mCardView = view.findViewById(R.id.mCardView);

            // The listener is set once per holder and copies every progress change into tvResult
            // as a number, whether it comes from touch or from setProgress during binding.
            mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tvResult.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Views of the yes/no row. Binding refers to rbYes and rbNo only by id, through rGroup.
     */
    private class VoteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvText;
        private Button btnSubmit;
        private RadioGroup rGroup;
        private AppCompatRadioButton rbYes;
        private AppCompatRadioButton rbNo;
        public CardView mCardView;

        private VoteViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvText = view.findViewById(R.id.tvText);
            btnSubmit = view.findViewById(R.id.btnSubmit);
            rGroup = view.findViewById(R.id.rGroup);
            rbYes = view.findViewById(R.id.rbYes);
            rbNo = view.findViewById(R.id.rbNo);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }
}
