/*
 * Binds a RecyclerView grid of titled images, one cell per entry in imageResIds, and forwards taps
 * to the listener. The listener is the context passed in, cast to CardClickListener. Each cell's
 * image gets a transition name built from its position, so a shared-element transition can match
 * it.
 */
package xyz.bradador;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ImageGridAdapter extends RecyclerView.Adapter<GridViewHolder> {

    private String[] titles;
    int[] imageResIds;
    private int selectedPosition = -1;
    private Context context;
    CardClickListener listener;
    /**
     * Centre of the last tapped cell, written by ImageClickListener.
     */
    int clickedX;
    int clickedY;
    private Bitmap[] bitmaps;

    public ImageGridAdapter(String[] titles, int[] imageResIds, Bitmap[] bitmaps, Context context) {
        this.titles = titles;
        this.imageResIds = imageResIds;
        // The context must implement CardClickListener, or this cast throws ClassCastException.
        this.listener = (CardClickListener) context;
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemCount() {
        // The count comes from imageResIds alone; titles and bitmaps must be at least as long, or
        // binding throws ArrayIndexOutOfBoundsException.
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        holder.getTextView().setText(titles[position]);
        holder.getImageView().setImageBitmap(bitmaps[position]);
        // Position 3 gives "3image"; the receiving screen must use the same name.
        ViewCompat.setTransitionName(holder.getImageView(),
                position + "image");
        holder.itemView.setOnClickListener(new ImageClickListener(this, holder, position));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item, parent, false);

        return new GridViewHolder(this, view);
    }
}
