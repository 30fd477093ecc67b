/*
 * Shows the product catalogue as a two-column grid of downscaled images and names. An explode
 * transition plays when another screen replaces it and a fade plays when it returns.
 * loadProductData must run before onActivityCreated, because the adapter is built from the arrays
 * it fills. The host activity must implement CardClickListener, which onAttach checks.
 */
package xyz.bradador;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Explode;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProductGridFragment extends Fragment {

    private String param1;
    private String param2;
    private CardClickListener listener;
    private String[] productNames;
    private int[] productImageIds;
    private Bitmap[] scaledBitmaps;

    public ProductGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_grid, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CardClickListener) {
            listener = (CardClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CardClickListener");
        }
    }

    public void loadProductData(Context context) {
        // Names and images go to the adapter side by side, so entry i of productList is paired
        // with entry i of prodImages.
        productNames = context.getResources().getStringArray(R.array.productList);
        TypedArray drawablesArray = context.getResources().obtainTypedArray(R.array.prodImages);
        productImageIds = new int[drawablesArray.length()];
        scaledBitmaps = new Bitmap[drawablesArray.length()];
        // Each image is shrunk by integer division: a 900 by 600 image becomes 300 by 200, any
        // remainders are dropped, and false turns off filtering.
        for (int i = 0; i < drawablesArray.length(); i++) {
            // -1 is the fallback when an entry is not a resource. The cast below needs each entry
            // to be a bitmap drawable; any other drawable throws ClassCastException.
            productImageIds[i] = drawablesArray.getResourceId(i, -1);
            // Loading bitmaps to memory requires high memory, and is faster if the bitmap size
            // is reduced
            Bitmap prodBitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, productImageIds[i]))
                    .getBitmap();
            // Downsample the image by a factor of 3
            scaledBitmaps[i] = Bitmap.createScaledBitmap(prodBitmap, prodBitmap.getWidth() / 3,
                    prodBitmap.getHeight() / 3, false);
        }
        // The TypedArray is returned to the framework once all ids are read; the copied ids stay
        // usable.
        drawablesArray.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView productGrid = (RecyclerView) getActivity().findViewById(R.id.productGrid);
        // Setup the recyclerview
        /* The RecyclerView.LayoutManager allows us to decide not only how to lay out the views,
         * but also how the RecyclerView scrolls.
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getActivity().getApplicationContext(),
                2, LinearLayoutManager.VERTICAL, false
        );
        // Two spans, vertical and not reversed, so items fill left then right, row by row.
        productGrid.setLayoutManager(gridLayoutManager);
        ImageGridAdapter productGridAdapter = new ImageGridAdapter(
                productNames,
                productImageIds,
                scaledBitmaps,
                getActivity()
        );
        productGrid.setAdapter(productGridAdapter);
        // These transition classes exist only from Lollipop on; on older versions the fragment is
        // swapped with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            explode.setDuration(400);
            explode.setInterpolator(new DecelerateInterpolator());
            // The 400 ms explode plays when this grid leaves for another fragment, and the 50 ms
            // fade plays when it comes back from the back stack.
            setExitTransition(explode);
            Fade transition = new Fade();
            transition.setDuration(50);
            setReenterTransition(transition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        // Setting the listener to null because the activity interaction will be removed
        // after the fragment is detached
        super.onDetach();
        listener = null;
    }
}
