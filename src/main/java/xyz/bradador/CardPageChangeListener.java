/*
 * Tracks which card the suggestion stack shows and moves click handlers so that only the visible
 * card's button responds. Each page change clears the listener on the previous card and attaches
 * one to the new card, found by the position tag that the adapter set. In a non-gift list, page 0
 * is the more-suggestions card, whose button gets a MoreSuggestionsClickListener instead.
 * BuyButtonClickListener and MoreSuggestionsClickListener reach the activity and the adapter
 * through this object.
 */
package xyz.bradador;

import android.support.v4.view.ViewPager;

import mehdi.sakout.fancybuttons.FancyButton;

class CardPageChangeListener implements ViewPager.OnPageChangeListener {
    final SuggestionActivity activity;
    final CardPagerAdapter adapter;
    int currentPage;
    int previousPage;

    CardPageChangeListener(SuggestionActivity activity, CardPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        // Starts as the last index, for example 3 for four cards; the first selection moves it
        // into previousPage.
        this.currentPage = adapter.getCount() - 1;
        this.previousPage = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private void setBuyButtonListener(int position) {
        // Looks the card up by the position that the adapter tagged it with.
        FancyButton fancyButton = (FancyButton) activity.cardStack.findViewWithTag(position).findViewById(R.id.buyButton);
        fancyButton.setOnClickListener(new BuyButtonClickListener(this, position));
    }

    @Override
    public void onPageSelected(int position) {
        previousPage = currentPage;
        currentPage = position;
        // Used only in the non-gift branches, where the leading card holds the only such button.
        FancyButton moreSuggestions = (FancyButton) activity.cardStack.findViewById(R.id.moreSuggestions);
        // Arriving on the more-suggestions card: the buy listener is cleared from the card just
        // left, and the more-suggestions button gets a fresh handler.
        if(position == 0 && !activity.getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_0").equals("sugg_gifts")) {
            activity.cardStack.findViewWithTag(previousPage).findViewById(R.id.buyButton).setOnClickListener(null);
            moreSuggestions.setOnClickListener(new MoreSuggestionsClickListener(this, moreSuggestions));
        }
        else if(previousPage == 0 && !activity.getIntent().getStringExtra("SUGGESTION_PRODUCTTYPE_0").equals("sugg_gifts")) {
            moreSuggestions.setOnClickListener(null);
            setBuyButtonListener(position);
        }
        else {
            activity.cardStack.findViewWithTag(previousPage).findViewById(R.id.buyButton).setOnClickListener(null);
            setBuyButtonListener(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
