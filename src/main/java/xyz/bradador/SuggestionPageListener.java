package xyz.bradador;

import android.support.v4.view.ViewPager;

import com.bartoszlipinski.flippablestackview.FlippableStackView;

import mehdi.sakout.fancybuttons.FancyButton;

// Page listener that moves the buy button's click listener to the selected page
class SuggestionPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Starts on the last card, so the first selection clears the listener of the last card's buy
     * button.
     */
    final OthersActivity activity;
    final CardPagerAdapter suggestions;
    final FlippableStackView stackView;
    int currentPage;
    int previousPage;

    SuggestionPageListener(OthersActivity activity, CardPagerAdapter suggestions, FlippableStackView stackView) {
        this.activity = activity;
        this.suggestions = suggestions;
        this.stackView = stackView;
        currentPage = suggestions.getCount() - 1;
        previousPage = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous page must be recorded before currentPage is overwritten, or its button's
        // listener could not be cleared.
        previousPage = currentPage;
        currentPage = position;
        // Remove click listener from the previous page's button
        stackView.findViewWithTag(previousPage)
                .findViewById(R.id.buyButton).setOnClickListener(null);
        // Set the click listener for the currently-selected page's button
        FancyButton buyButton = (FancyButton) stackView.findViewWithTag(position)
                .findViewById(R.id.buyButton);
        // The position is captured so the click reads the extras of this page's suggestion.
        buyButton.setOnClickListener(new SuggestionClickListener(this, position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
