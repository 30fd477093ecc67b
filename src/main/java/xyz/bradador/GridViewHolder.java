/*
 * Holds one grid cell's image and caption views, looked up once from the list_item layout,
 * together with the adapter that created it.
 */
package xyz.bradador;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GridViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView textView;
    /**
     * ImageGridAdapter.onCreateViewHolder sets this to the adapter itself.
     */
    final ImageGridAdapter adapter;

    public GridViewHolder(ImageGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.gridImageView);
        textView = (TextView) itemView.findViewById(R.id.gridTextView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
