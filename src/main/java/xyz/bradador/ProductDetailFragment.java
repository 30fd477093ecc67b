/*
 * Shows one product's image and name, a wheel of price choices and a Go button, and reports the
 * picked price to the host activity, which must implement ProductSelectionListener. newInstance
 * stores the product, image id and price strings as arguments, and onCreate reads them.
 * onActivityCreated wires the picker and the button and plays a circular reveal from the point set
 * with setRevealCenter, and onResume draws the header. ProductGoClickListener turns the picker's
 * 1-based value into a price string and calls notifySelection.
 */
package xyz.bradador;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import biz.kasual.materialnumberpicker.MaterialNumberPicker;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductDetailFragment extends Fragment {

    private int imageId;
    private String productName;
    private TextView productLabel;
    private ImageView productImage;
    /**
     * Labels shown in the picker and handed back on Go; the array's length becomes the picker's
     * maximum value.
     */
    String[] priceValues;
    private ProductSelectionListener listener;
    private FancyButton goButton;
    MaterialNumberPicker pricePicker;
    private int revealX;
    private int revealY;

    public static ProductDetailFragment newInstance(String product, int imageId, String[] prices) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("product", product);
        args.putInt("imageId", imageId);
        args.putStringArray("priceValues", prices);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    /**
     * Must be called before onActivityCreated, or the reveal starts from the fields' default of
     * 0,0.
     */
    public void setRevealCenter(int x, int y) {
        this.revealX = x;
        this.revealY = y;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, instead of on the first Go click, if the host cannot receive the
        // selection.
        if (context instanceof ProductSelectionListener) {
            listener = (ProductSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProductSelectionListener");
        }
    }

    public void updateHeader(String name, int drawableId) {
        productImage.setImageResource(drawableId);
        // Gives a label such as "Phones under"; the price itself is chosen on the wheel.
        productLabel.setText(name + " under");
    }

    // Notify the activity of selection
    public void notifySelection(String price) {
        // The listener is null after onDetach, so a click that arrives after detach is dropped.
        if (listener != null) {
            listener.onProductSelected(price);
        }
    }

    /**
     * The enabled state and the background colour change together, so a disabled button also looks
     * disabled.
     */
    public void setGoEnabled(boolean enabled) {
        goButton.setEnabled(enabled);
        int color = enabled ? ContextCompat.getColor(getActivity()
                .getApplicationContext(), R.color.black)
                : ContextCompat.getColor(getActivity()
                .getApplicationContext(), R.color.buttonDisabled);
        goButton.setBackgroundColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Get data passed through the arguments
            productName = getArguments().getString("product");
            imageId = getArguments().getInt("imageId");
            priceValues = getArguments().getStringArray("priceValues");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Get all the views to be modified programatically
        productImage = (ImageView) getActivity().findViewById(R.id.productDrawable);
        productLabel = (TextView) getActivity().findViewById(R.id.productName);
        CardView thisCard = (CardView) getActivity().findViewById(R.id.detail_fragment_card);
        pricePicker = (MaterialNumberPicker) getActivity().findViewById(R.id.pricePicker);
        // Values run from 1 to length, so value v shows priceValues[v - 1], and
        // ProductGoClickListener relies on this offset.
        pricePicker.setMinValue(1);
        pricePicker.setMaxValue(priceValues.length);
        pricePicker.setDisplayedValues(priceValues);
        // Stops the wheel from jumping from the highest price back to the lowest.
        pricePicker.setWrapSelectorWheel(false);
        thisCard.setCardElevation(4);
        goButton = (FancyButton) getActivity().findViewById(R.id.goButton);
        goButton.setOnClickListener(new ProductGoClickListener(this));
        final View fragmentHolder = getActivity().findViewById(R.id.mainFragmentHolder);
        // Circular reveal exists only on Lollipop and later; older versions show the card without
        // it. A fragment restored with a recreated activity is set up before its window shows, so
        // it comes back without the reveal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fragmentHolder.isAttachedToWindow()) {
            int width = fragmentHolder.getWidth();
            int height = fragmentHolder.getHeight();
            // The radius reaches the farthest corner. For a 1080 by 1920 holder and a centre of
            // (300, 400), it uses 780 and 1520, which gives about 1708.
            int xDiff = width - revealX;
            int yDiff = height - revealY;
            float radius = (float) Math.hypot(
                    xDiff > revealX ? xDiff : revealX,
                    yDiff > revealY ? yDiff : revealY
            );
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(fragmentHolder, revealX, revealY, 0, radius);
            // Half-second circular reveal
            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is redrawn from the stored arguments when the user
        // comes back to this screen.
        updateHeader(productName, imageId);
    }

    @Override
    public void onDetach() {
        // Setting the listener to null because the activity interaction will be removed
        // after the fragment is detached
        super.onDetach();
        listener = null;
    }
}
