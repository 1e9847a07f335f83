/*
 * Shows the fee breakdown of one invoice in a bottom sheet. newInstance stores the invoice ID in
 * the arguments. onViewCreated binds the views, attaches an adapter backed by mList, and then
 * calls invoice_detail. That request sends the student ID and the invoice ID. The response fills
 * mList in place and sets the three totals, which shows or hides the empty-state text.
 */
package com.jaldatix.shalom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.adapter.InvoiceDetailAdapter;
import com.jaldatix.shalom.model.FeeHead;
import com.jaldatix.shalom.model.InvoiceDetailModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Bottom-sheet dialog that loads one invoice's detail: its fee heads, the invoice total, the
 * previous balance and the net amount.
 */
public class InvoiceDetailDialogFragment extends BottomSheetDialogFragment {
    private static String TAG = InvoiceDetailDialogFragment.class.getSimpleName();
    /**
     * The same string is also used as the request parameter name for the invoice ID.
     */
    private static final String KEY_INVOICE = "invoicefeeID";
    private RecyclerView mRecyclerView;
    /**
     * This list is the same object the adapter holds. It must be cleared and refilled in place,
     * never replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<FeeHead> mList;
    private InvoiceDetailAdapter mAdapter;
    private IOSDialog mDialog;
    private TextView tvTitle, tvInfo, tvInvoiceTotal, tvPreviousBalance, tvNetAmount;

    /**
     * The ID goes into the arguments rather than a field, because the framework restores arguments
     * when it recreates the fragment.
     */
    public static InvoiceDetailDialogFragment newInstance(String invoicefeeID) {
        InvoiceDetailDialogFragment f = new InvoiceDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INVOICE, invoicefeeID);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_detail_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The list must exist before the adapter is built, because the adapter and the response
        // callback share it.
        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(getActivity()).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();
        tvTitle = view.findViewById(R.id.tvTitle);
        tvInfo = view.findViewById(R.id.tvInfo);
        tvInvoiceTotal = view.findViewById(R.id.tvInvoiceTotal);
        tvPreviousBalance = view.findViewById(R.id.tvPreviousBalance);
        tvNetAmount = view.findViewById(R.id.tvNetAmount);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tvTitle.setText("Invoice No " + getArguments().getString(KEY_INVOICE));
        mAdapter = new InvoiceDetailAdapter(getActivity(), mList, tvInfo);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The load starts only after the adapter and views are ready, because the callback writes
        // to all of them.
        invoice_detail();
    }

    public void invoice_detail() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        // A Student user sends their own login ID. Any other user type sends the ID of the stored
        // selected student. The match ignores case, so "student" also counts.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        param.put("invoicefeeID", getArguments().getString(KEY_INVOICE));
        Call<ResponseBody> call = api.invoice_detail(param);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views are
        // updated directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Dismissing before parsing means the spinner closes even if parsing then throws.
                mDialog.dismiss();
                try {
                    // Only code 200 is handled. Any other code leaves the list and totals as they
                    // were, with no message to the user.
                    if (response.code() == 200) {
                        // The body is a JSON array and only its first object is used. An empty
                        // array throws here and ends up in the catch below.
                        JSONArray jsonarray = new JSONArray(response.body().string());
                        // The org.json object is turned back into text with String.valueOf so that
                        // Gson can map it onto the model.
                        InvoiceDetailModel detail = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0)), InvoiceDetailModel.class);
                        // fee_heads is null when the invoice is not found; the totals are left
                        // empty then.
                        mList.clear();
                        if (detail.getFeeHeads() != null) {
                            mList.addAll(detail.getFeeHeads());
                            String inr = getResources().getString(R.string.inr_symbol);
                            // The currency symbol is placed before the amount exactly as the
                            // server sent it, with no number formatting.
                            tvInvoiceTotal.setText(inr + detail.getInvoiceTotal());
                            tvPreviousBalance.setText(inr + detail.getPreviousBalance());
                            tvNetAmount.setText(inr + detail.getNetAmount());
                        }
                        // The adapter is notified even when there are no fee heads, so rows from
                        // an earlier load disappear.
                        mAdapter.notifyDataSetChanged();
                        // tvInfo, which is also passed to the adapter, is the empty-state text. It
                        // is visible only when no fee heads were loaded.
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, so the sheet stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the spinner and leaves the list unchanged.
                mDialog.dismiss();
            }
        });
    }
}
