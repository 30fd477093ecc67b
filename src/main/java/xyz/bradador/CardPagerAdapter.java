/*
 * Supplies the pages of the suggestion card stack from a list of Suggestion items, inflating each
 * page when the pager asks for it. With cardType 0, position 0 of a non-gift list becomes the
 * more-suggestions card. Every other position becomes a product card filled with an image, an HTML
 * title, make and model, and price. Each page is added at child index 0 and tagged with its
 * position so that listeners can find it. The three identifiers passed to setIds serve the
 * CardBuyClickListener on the last card.
 */
package xyz.bradador;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.LocalImageGetter;

public class CardPagerAdapter extends PagerAdapter {

    ArrayList<Suggestion> items;
    Context context;
    /**
     * The store identifiers of the last card, read only by CardBuyClickListener; they stay null
     * until setIds is called.
     */
    String flipkartId;
    String snapdealId;
    String asin;
    /**
     * 0 allows the more-suggestions page at position 0; any other value makes every page a product
     * card.
     */
    int cardType;

    public CardPagerAdapter(ArrayList<Suggestion> items, Context context, int cardType) {
        this.items = items;
        this.context = context;
        this.cardType = cardType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        ImageLoader imageLoader = VolleySingleton.getInstance(context).getImageLoader();
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // That page needs no item data. The placeholder at position 0 has an empty productType,
        // which passes the gift check.
        if(position == 0 && cardType == 0 && !items.get(position).productType.equals("sugg_gifts")) {
            view = inflater.inflate(R.layout.last_card, container, false);
            container.addView(view,0);
        }
        else {
            view = inflater.inflate(R.layout.card, container, false);
            HtmlTextView cardDescription = (HtmlTextView) view.findViewById(R.id.cardDescription);
            TextView cardMakeModel = (TextView) view.findViewById(R.id.cardMakeModel);
            TextView cardPrice = (TextView) view.findViewById(R.id.cardPrice);
            FancyButton buyButton = (FancyButton) view.findViewById(R.id.buyButton);

            Suggestion item = items.get(position);

            // hasIdentifiers "1" means the server gave at least one store identifier, so the
            // button leads to price comparison.
            if(item.hasIdentifiers.equals("1"))
                buyButton.setText("CHECK PRICES");
            else
                buyButton.setText("BUY");
            // The image path is built from type and pid; for example, type phones and pid 42 give
            // <url>/images/product_images/phones/42.jpg.
            String imageUrl = context.getResources().getString(R.string.url) + "/images/product_images/" + item.productType + "/" + item.pid + ".jpg";

            NetworkImageView cardImage = (NetworkImageView) view.findViewById(R.id.productImage);

            cardImage.setImageUrl(imageUrl, imageLoader);

            cardDescription.setHtmlFromString(item.title, new LocalImageGetter());

            cardMakeModel.setText(item.makeModel);
            cardPrice.setText("\u20B9 " + item.price);

            // Only the last position gets a listener here; other pages get theirs from
            // CardPageChangeListener when they are selected.
            if(position == getCount() - 1)
                buyButton.setOnClickListener(new CardBuyClickListener(this, item));

            container.addView(view, 0);
        }
        // The page listeners find a page's card by this tag, as child order need not follow
        // position.
        view.setTag(position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public String getRedirectUrl(int position) {
        // The position indexes the adapter's list, leading placeholder included, so no offset
        // applies.
        return context.getResources().getString(R.string.url) + items.get(position).redirectUrl;
    }

    public void setIds(String flipkartId, String snapdealId, String asin) {
        this.flipkartId = flipkartId;
        this.snapdealId = snapdealId;
        this.asin = asin;
    }
}
