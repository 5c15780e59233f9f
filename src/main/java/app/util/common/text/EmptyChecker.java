package app.util.common.text;

import android.widget.EditText;

public class EmptyChecker {

    /** True when the field's text equals s (callers pass "" to test for an empty field). */
    public static boolean isEmpty(EditText editText, String s) {
        return editText.getText().toString().equals(s);
    }
}
