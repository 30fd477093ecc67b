/*
 * Builds a transition set that animates a view's bounds and transform together; the two child
 * transitions are added only from Lollipop on, so on KitKat the set is empty.
 */
package xyz.bradador;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class BoundsTransitionSet extends TransitionSet {

    public BoundsTransitionSet() {
        setOrdering(ORDERING_TOGETHER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addTransition(new ChangeBounds()).addTransition(new ChangeTransform());
        }
    }
}
