/*
 * Binds a list of books to card rows, showing each book's title and author. The caller's list is
 * read as given, so it decides the order and contents of the rows.
 */
package com.jaldatix.shalom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.R;
import com.jaldatix.shalom.model.BooksModel;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.MyViewHolder> {

    private Context mContext;
    private List<BooksModel> mList;
    private TextView tvInfo;
    private static String TAG = BooksAdapter.class.getSimpleName();


    public BooksAdapter(Context mContext, List<BooksModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row is filled straight from the model at this position. Both text views are
        // overwritten on every bind, so a reused row keeps nothing from an earlier book.
        final BooksModel booksModel = mList.get(position);
        holder.tvTitle.setText(booksModel.getBook());
        holder.tvAuthor.setText(booksModel.getAuthor());


    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list directly, so changes to that list show only after the
        // caller notifies the adapter.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvAuthor;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAuthor = view.findViewById(R.id.tvAuthor);
            mCardView = view.findViewById(R.id.mCardView);


        }
    }
}
