/*
 * Callback that receives a tapped grid cell's holder, position, image resource and centre point.
 */
package xyz.bradador;

public interface CardClickListener {
    void onCardClick(GridViewHolder holder, int pos, int image, int x, int y);
}
