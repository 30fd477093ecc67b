// Stand-in for the MaterialNumberPicker library's picker, which no registry here serves: a plain
// NumberPicker with the constructors that layout inflation needs; the app calls only inherited
// members.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    /**
     * Unlike the library's picker, this ignores its own XML attributes, such as text colour.
     */
    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
