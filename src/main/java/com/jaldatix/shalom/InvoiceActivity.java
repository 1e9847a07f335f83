/*
 * Loads the selected student's invoices once at start and shows them in one list. The list swaps
 * between two adapters over the same mList: InvoiceAdapter for browsing and PayInvoiceAdapter for
 * ticking invoices to pay. The activity implements OnFeesChecked and is handed to the pay adapter,
 * and onFeesChecked sums the due amounts of ticked rows into tvTotal. Which adapter is attached to
 * the RecyclerView is the only mode flag; the tap listener and the Pay menu item both read it. The
 * student id sent depends on whether the account is a Student or a parent who picked a child on
 * the home screen.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.adapter.InvoiceAdapter;
import com.jaldatix.shalom.adapter.PayInvoiceAdapter;
import com.jaldatix.shalom.fragment.InvoiceDetailDialogFragment;
import com.jaldatix.shalom.interfaces.OnFeesChecked;
import com.jaldatix.shalom.model.InvoiceModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Screen listing the student's invoices; a tap shows an invoice's detail, and the Pay item switches
 * the list to the choice of invoices with the total due of those ticked.
 */
public class InvoiceActivity extends AppCompatActivity implements OnFeesChecked {

    private static final String TAG = InvoiceActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;

    private ArrayList<InvoiceModel> mList;
    private InvoiceAdapter mInvoiceAdapter;
    private PayInvoiceAdapter mPayInvoiceAdapter;

    private IOSDialog mDialog;
    /**
     * tvTotal is visible only while the pay adapter is attached.
     */
    private TextView tvInfo, tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        mList = new ArrayList<>();
        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        // Loaded once here. The screen has no refresh gesture, so the list changes only when
        // onCreate runs again.
        invoice_slips_list();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void init() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        tvTotal = findViewById(R.id.tvTotal);
        // Both adapters share the one list, so the choice shows the invoices listed.
        mInvoiceAdapter = new InvoiceAdapter(this, mList, tvInfo);
        // The activity is passed twice; it serves both as the Context and as the OnFeesChecked it
        // implements.
        mPayInvoiceAdapter = new PayInvoiceAdapter(this, this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts in browse mode; onOptionsItemSelected swaps adapters later.
        mRecyclerView.setAdapter(mInvoiceAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Only the invoice list opens the detail; in the choice a tap ticks the box.
                if (mRecyclerView.getAdapter() == mInvoiceAdapter) {
                    // position is used as an index into mList, so the attached adapter's rows must
                    // stay in mList's order.
                    InvoiceDetailDialogFragment.newInstance(mList.get(position).getInvoicefeeID()).show(getSupportFragmentManager(), TAG);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Fetches the invoice list for the selected student and refills mList; only InvoiceAdapter is
     * notified.
     */
    public void invoice_slips_list() {
        mDialog.show();
        ApiInterface api = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> param = new HashMap<>();
        // A Student account sends its own login id. Any other account sends the child chosen in
        // MainActivity, so that choice must already be stored.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            param.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            param.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        Call<ResponseBody> call = api.invoice_slips_list(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // There is no SwipeRefreshLayout on this screen, so only the dialog is dismissed.
                mDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        String responseString = response.body().string();

                        JSONArray jsonarray = new JSONArray(responseString);
                        // A "message" in the first object is toasted, and the list is then still
                        // read from the same object.
                        if (jsonarray.getJSONObject(0).has("message")) {
                            String message = jsonarray.getJSONObject(0).getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                        // If that object has no "list" array, getJSONArray throws and the catch
                        // leaves the list unchanged; a reply with only a message shows just the
                        // toast.
                        ArrayList<InvoiceModel> responseArray = new Gson().fromJson(String.valueOf(jsonarray.getJSONObject(0).getJSONArray("list")), new TypeToken<List<InvoiceModel>>() {
                        }.getType());
                        mList.clear();
                        mList.addAll(responseArray);
                        // Only the browse adapter is notified. When the pay adapter is attached
                        // later, setAdapter makes it bind the current mList from scratch.
                        mInvoiceAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                        tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Shows the total due of the ticked invoices; the due amounts are strings, each parsed on its
     * own.
     */
    @Override
    public void onFeesChecked(ArrayList<InvoiceModel> invoices) {
        // BigDecimal keeps the sum exact: ticked dues of "10.10" and "20.20" give 30.30, whereas
        // adding them as doubles gives 30.299999999999997.
        BigDecimal total = BigDecimal.ZERO;
        for (InvoiceModel model : invoices) {
            if (model.isChecked) {
                // Each ticked due amount must be a plain decimal string; new BigDecimal throws
                // NumberFormatException otherwise, and nothing in this method catches it.
                total = total.add(new BigDecimal(model.getDueAmount()));
            }
        }
        // toPlainString prints digits without exponent notation; with nothing ticked the text ends
        // in 0.
        tvTotal.setText("Total due: " + getResources().getString(R.string.inr_symbol) + total.toPlainString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invoice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pay) {
            // Switches between the invoice list and the choice of invoices to pay.
            boolean choosing = mRecyclerView.getAdapter() == mPayInvoiceAdapter;
            mRecyclerView.setAdapter(choosing ? mInvoiceAdapter : mPayInvoiceAdapter);
            tvTotal.setVisibility(choosing ? View.GONE : View.VISIBLE);
            item.setTitle(choosing ? "Pay" : "Invoices");
            // Recomputes from the shared list, so the figure follows the isChecked flags that stay
            // in the models across switches.
            onFeesChecked(mList);
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
