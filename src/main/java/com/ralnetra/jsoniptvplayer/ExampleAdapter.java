/*
 * Binds a list of ExampleItem to example_item rows in a RecyclerView, showing each item's two
 * lines in two text views. Row taps and delete-button taps go to one OnItemClickListener as
 * adapter positions. The list is held by reference, not copied, so a caller that changes it must
 * also notify the adapter. Each view holder sets its click handlers once, when it is created, and
 * reads the row's position only when a tap comes in, so recycled rows report their current item.
 */
package com.ralnetra.jsoniptvplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the saved lists in example_item rows. A tap on a row opens it, the delete button removes it.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ExampleViewHolder> {
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it on every call, so its
     * current size sets the row count.
     */
    private ArrayList<ExampleItem> mExampleList;
    /**
     * Null until setOnItemClickListener is called; both click handlers check it and drop taps
     * while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        Void onDeleteClick(int position);
    }

    public ExampleAdapter(ArrayList<ExampleItem> exampleList) {
        mExampleList = exampleList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.example_item, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // position comes from the RecyclerView and lies in 0..size-1 of the list as it stands now.
        ExampleItem currentItem = mExampleList.get(position);
        holder.mTextView1.setText(currentItem.getLine1());
        holder.mTextView2.setText(currentItem.getLine2());
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView1;
        TextView mTextView2;
        Button mDeleteButton;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView1 = itemView.findViewById(R.id.text_line1);
            mTextView2 = itemView.findViewById(R.id.text_line2);
            mDeleteButton = itemView.findViewById(R.id.button_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, not bind time, so a row that moved after a delete
                    // reports its new index; taps that come while the position is NO_POSITION,
                    // such as during a pending update, are ignored.
                    int position = getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
            // The button has its own listener and consumes the click, so a tap on it reaches
            // onDeleteClick only, never the row's onItemClick.
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onDeleteClick(position);
                    }
                }
            });
        }
    }
}
