/*
 * Reports a tapped grid cell to the adapter's CardClickListener with the cell's index, image
 * resource and centre point.
 */
package xyz.bradador;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final GridViewHolder holder;
    final int position;

    ImageClickListener(ImageGridAdapter adapter, GridViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The centre is measured in the parent's coordinates: a cell at x 100 with width 200 gives
        // 200. It is stored on the adapter before the callback runs.
        adapter.clickedX = (int) (view.getX() + view.getWidth() / 2);
        adapter.clickedY = (int) (view.getY() + view.getHeight() / 2);
        adapter.listener.onCardClick(holder, position, adapter.imageResIds[position],
                adapter.clickedX, adapter.clickedY);
    }
}
