// Stand-in for the FancyButtons library's button, which no registry here serves: a plain Button
// with the constructors that layout inflation needs; the app calls only inherited members.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    /**
     * Unlike the library's LinearLayout-based button, this ignores fb_ attributes.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
