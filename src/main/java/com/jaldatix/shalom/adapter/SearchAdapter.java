/*
 * Lists book search results, each row showing the title, the author and a price led by the
 * inr_symbol string, with a request button. Pressing the button posts the user's name and type
 * from preferences together with the book's ID. The caller's dialog is shown while the call runs.
 * The adapter then toasts the message the server returns, or a no-connection text on failure. The
 * list passed in is kept by reference and is read at click time through the holder's current
 * adapter position.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.SearchModel;
import com.jaldatix.shalom.service.ApiClientDynamic;
import com.jaldatix.shalom.service.ApiInterface;
import com.jaldatix.shalom.utility.App;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    private List<SearchModel> mList;
    private Context mContext;
    private static String TAG = SearchAdapter.class.getSimpleName();
    /**
     * Dialog supplied by the caller; it is shown when a request starts and dismissed in both
     * callbacks.
     */
    private IOSDialog mDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvAuthor;
        public TextView tvPrice;
        public Button btnRequest;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAuthor = view.findViewById(R.id.tvAuthor);
            tvPrice = view.findViewById(R.id.tvPrice);
            btnRequest = view.findViewById(R.id.btnRequest);

            // The listener is attached once per holder and looks the model up on each click, so a
            // reused holder always requests the book now bound to it.
            btnRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the click follows the row's
                    // current place in the list. It returns RecyclerView.NO_POSITION, which is -1,
                    // while the row's position is unknown.
                    request(mList.get(getAdapterPosition()));
                }
            });
        }
    }

    public SearchAdapter(Context mContext, List<SearchModel> mList, TextView tvCount, IOSDialog mDialog) {
        this.mContext = mContext;
        this.mList = mList;
        this.mDialog = mDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SearchModel so = mList.get(position);
        holder.tvTitle.setText(so.getBook());
        holder.tvAuthor.setText("by " + so.getAuthor());
        // The price is the string resource followed by the raw value with no space, so a price of
        // "250" shows as the symbol directly followed by 250.
        holder.tvPrice.setText(mContext.getString(R.string.inr_symbol) + so.getPrice());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Posts username, usertype and bookID, and logs the map before sending.
     */
    public void request(SearchModel model) {
        mDialog.show();
        ApiInterface ai = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", App.getInstance().getPrefManager().getUser().getUsername());
        map.put("usertype", App.getInstance().getPrefManager().getUser().getUsertype());
        map.put("bookID", model.getBookID());
        Log.e(TAG, map.toString());
        ai.request(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first, so it closes even if reading the body fails.
                mDialog.dismiss();
                try {
                    // Only a 200 reply is read. The body must be a JSON array, and the first
                    // object's "message" is toasted when present. Any read or parse error is only
                    // printed.
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.e(TAG, "book_request_list " + res);

                        JSONArray jaData = new JSONArray(res);
                        Log.e(TAG, jaData.toString());

                        JSONObject jo = jaData.getJSONObject(0);
                        if (jo.has("message")) {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call closes the dialog and shows the no-connection string whatever the
                // cause.
                mDialog.dismiss();
                Toast.makeText(mContext, mContext.getString(R.string.not_connected_to_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
