package xyz.bradador;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

// RecyclerView.ViewHolder class to hold items in the compare view's RecyclerView
// The resources necessary for this object are found within layout/compare_list_item.xml
public class CompareViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder.
     */
    final CompareAdapter owner;
    // The site name views, buy button and list padding is also required, as
    // well as the price view
    private TextView siteView;
    private FancyButton buyButton;
    private TextView priceView;
    private LinearLayout paddingLayout;

    public CompareViewHolder(CompareAdapter owner, View itemView) {
        super(itemView);
        // Initialize all the fields by obtaining the views from the layout in XML
        this.owner = owner;
        // These IDs must exist in compare_list_item.xml. A missing ID leaves its field null, and
        // binding then throws a NullPointerException.
        siteView = (TextView) itemView.findViewById(R.id.site);
        buyButton = (FancyButton) itemView.findViewById(R.id.buyProduct);
        priceView = (TextView) itemView.findViewById(R.id.sitePrice);
        paddingLayout = (LinearLayout) itemView.findViewById(R.id.list_padding);
    }

    /**
     * Views are looked up once in the constructor, so binding does not search the layout again.
     */
    public FancyButton getBuyButton() {
        return buyButton;
    }

    public LinearLayout getPaddingLayout() {
        return paddingLayout;
    }

    public TextView getSiteView() {
        return siteView;
    }

    public TextView getPriceView() {
        return priceView;
    }
}
