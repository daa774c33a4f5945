/*
 * Shows a list of ExampleItem3 entries as rows, each with a name on a button, a 1-based position
 * label, a hidden text holding the image address and an image loaded with Picasso. Binding copies
 * each item's fields into the holder's views, and the click listeners later read the address and
 * name back from those views, not from the list. A tap on the row or on its button sends a local
 * broadcast with action message_subject_intent carrying the address, the name and the 0-based
 * position.
 */
package com.ralnetra.jsoniptvplayer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerViewHolder> {
    /**
     * Holds the caller's list itself after construction, so its current size is what getItemCount
     * reports and its entries are what the rows show.
     */
    ArrayList<ExampleItem3> arrayList2 = new ArrayList<>();

    public RecyclerAdapter(ArrayList<ExampleItem3> arrayList2) {
        this.arrayList2 = arrayList2;

    }

    public interface OnItemClickListener {
    }

    public interface OnItemClick {
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // RecyclerView passes a position below getItemCount, so this index is in range while the
        // list matches the count last reported.
        final ExampleItem3 currentItem = arrayList2.get(position);
        String url = currentItem.getUrl();
        String imageUrl = currentItem.getImageUrl();
        final String name = currentItem.getName();

        // If binding throws (an empty image address makes the image loader throw), the row shows
        // the launcher icon instead of the image that it showed before.
        try {
            holder.txurl2.setText(url);
            holder.button2.setText(name);
            holder.textView2.setText(imageUrl);
            // INVISIBLE hides the image address but keeps its space in the layout.
            holder.textView2.setVisibility(View.INVISIBLE);
            // The label is the layout position plus one, so the first row shows 1- and the tenth
            // shows 10-.
            holder.pos2.setText((holder.getLayoutPosition() + 1) + "-");
                Picasso.get().load(imageUrl).resize(500, 500).centerInside().error(R.mipmap.ic_launcher).centerInside().into(holder.imageView2);

        }catch (Exception e){
            // Cancelling any pending request stops an older load from later replacing the fallback
            // icon in a reused view.
            Picasso.get().cancelRequest(holder.imageView2);
            holder.imageView2.setImageResource(R.mipmap.ic_launcher);
        }
    }



    @Override
    public int getItemCount() {
        return arrayList2.size();
    }

    /**
     * Views are looked up once per holder, and the listeners set here stay in place while the
     * holder is rebound to other items.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView pos2;
        TextView txurl2;
        TextView textView2;
        Button button2;
        ImageView imageView2;
        RelativeLayout rowLayout;


        public RecyclerViewHolder(@NonNull final View itemView) {
            super(itemView);

            pos2 = itemView.findViewById(R.id.pos2);
            rowLayout = itemView.findViewById(R.id.row_layout2);

            txurl2 = itemView.findViewById(R.id.tx_url2);
            textView2 = itemView.findViewById(R.id.tx_item2);
            button2 = itemView.findViewById(R.id.blist2);

            imageView2 = itemView.findViewById(R.id.imgv2);

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("message_subject_intent");
                        // Values come from the views filled by onBindViewHolder, so they belong to
                        // the item currently bound to this holder.
                        intent.putExtra("listurl", txurl2.getText().toString());
                        intent.putExtra("name", button2.getText().toString());
                        // pos is the 0-based layout position as text, one less than the number
                        // shown in the label.
                        intent.putExtra("pos", String.valueOf(getLayoutPosition()));
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(itemView.getContext());
                        manager.sendBroadcast(intent);

                    }catch (Error e){

                    }

                }
            });


            // The button sends the same broadcast as the row, so both taps reach the same
            // receiver.
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("message_subject_intent");
                        intent.putExtra("listurl", txurl2.getText().toString());
                        intent.putExtra("name", button2.getText().toString());
                        intent.putExtra("pos", String.valueOf(getLayoutPosition()));
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(itemView.getContext());
                        manager.sendBroadcast(intent);
                    }catch (Error e){

                    }

                }
            });
        }
    }
}
