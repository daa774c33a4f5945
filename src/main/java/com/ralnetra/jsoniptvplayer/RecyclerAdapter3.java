/*
 * Shows ExampleItem3 entries as rows with a 1-based position label, a name on a button, a hidden
 * image address and a Picasso image, using one of two row layouts picked from the first item.
 * filterList swaps in a new list and redraws all rows. A tap on the row, its image or its button
 * sends a local broadcast with action message_subject_intent3 carrying the address read back from
 * the bound view and the 0-based position. A listener given to setItemClickListener is put on the
 * item view of each holder created after it is set.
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

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapter3 extends RecyclerView.Adapter<RecyclerAdapter3.RecyclerViewHolder> {
    /**
     * Replaced by the constructor and by filterList with the caller's list itself, which then
     * feeds getItemCount and onBindViewHolder.
     */
    ArrayList<ExampleItem3> arrayList3 = new ArrayList<>();
public SimpleExoPlayer exoPlayer;
    public RecyclerAdapter3(ArrayList<ExampleItem3> arrayList3) {
        this.arrayList3 = arrayList3;
    }


    /**
     * Read only by the holder constructor, so a listener set later reaches only holders built
     * afterwards; it is null until set.
     */
    private View.OnClickListener onItemClickListener;


    public interface OnItemClickListener {
    }

    public interface OnItemClick {
    }

    @NonNull

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final     View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout3, parent, false);
        final     View movie = LayoutInflater.from(parent.getContext()).inflate(R.layout.mov_layout, parent, false);

        // The first item's group decides whether the movie layout is used
        if(arrayList3.get(0).getGroup().contains("=")){
            return new RecyclerViewHolder(movie);
        }else{
            return new RecyclerViewHolder(v);
        }


    }

    @Override
    public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder( final  RecyclerViewHolder holder, final int position) {
        final ExampleItem3 currentItem = arrayList3.get(position);
        String url = currentItem.getUrl();
        String imageUrl = currentItem.getImageUrl();
        final String name = currentItem.getName();

        // If binding throws (an empty image address makes the image loader throw), the row shows
        // the launcher icon instead of the image that it showed before.
        try {
        holder.txurl3.setText(url);
        holder.button3.setText(name);
        holder.textView3.setText(imageUrl);
        holder.textView3.setVisibility(View.INVISIBLE);
        // The label is the layout position plus one, so position 0 shows 1-.
        holder.pos3.setText((holder.getLayoutPosition() + 1) + "-");


        // Images are scaled to fit inside 200 by 200 while keeping their aspect ratio, and a
        // failed load shows the launcher icon.
        Picasso.get().load(imageUrl).resize(200, 200).centerInside().error(R.mipmap.ic_launcher).into(holder.imageView3);

        }catch (Exception e){
            // Cancelling stops an earlier pending load from later overwriting the fallback icon in
            // a reused view.
            Picasso.get().cancelRequest(holder.imageView3);
            holder.imageView3.setImageResource(R.mipmap.ic_launcher);
        }
    }


    @Override
    public int getItemCount() {
        return arrayList3.size();
    }

    public void filterList(ArrayList<ExampleItem3> filteredList) {
        arrayList3 = filteredList;
        // notifyDataSetChanged rebinds every visible row because no finer change is known, while
        // holders already created keep their layout.
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView pos3;
        TextView txurl3;
        TextView textView3;
        Button button3;
        ImageView imageView3;
        RelativeLayout rowLayout;


        public RecyclerViewHolder(@NonNull final View view) {
            super(view);
            pos3 = view.findViewById(R.id.pos3);
            rowLayout = view.findViewById(R.id.row_layout3);

            txurl3 = view.findViewById(R.id.tx_url3);
            textView3 = view.findViewById(R.id.tx_item);
            button3 = view.findViewById(R.id.blist3);
            imageView3 = view.findViewById(R.id.imgv3);
            itemView.setOnClickListener(onItemClickListener);

            imageView3.setClickable(true);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("message_subject_intent3");
                        // Unlike the broadcast in RecyclerAdapter, this one carries no name, only
                        // the address from the bound view and the 0-based position.
                        intent.putExtra("vidurl", txurl3.getText().toString());
                        intent.putExtra("pos", String.valueOf(getLayoutPosition()));
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(view.getContext());
                        manager.sendBroadcast(intent);

                    }catch (Error e){

                    }
                }
            });

            // The row, the image and the button all send the same broadcast, so a tap on any of
            // them has the same effect.
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("message_subject_intent3");
                        intent.putExtra("vidurl", txurl3.getText().toString());
                        intent.putExtra("pos", String.valueOf(getLayoutPosition()));
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(view.getContext());
                        manager.sendBroadcast(intent);

                    }catch (Error e){

                    }
                }
            });

            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent("message_subject_intent3");
                        intent.putExtra("vidurl", txurl3.getText().toString());
                        intent.putExtra("pos", String.valueOf(getLayoutPosition()));
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(view.getContext());
                        manager.sendBroadcast(intent);

                    }catch (Error e){

                    }
                }
            });
        }
    }
}
