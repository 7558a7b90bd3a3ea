/*
 * Builds a grid with one button per character of KEYS when it is constructed. Each click inserts
 * that button's character at the cursor of the attached field, then passes the same character to
 * the optional listener. The field and the listener are both set after construction, and either
 * may stay null, in which case that step is skipped.
 */
package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/** Letter and digit keys that type into the EditText it is given. */
public class MyKeyBoardView extends GridLayout implements View.OnClickListener {
    public static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    public EditText editText;
    public OnKeyClickListener keyClickListener;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Nine columns lay the 36 characters of KEYS out as four full rows.
        setColumnCount(9);
        for (char key : KEYS.toCharArray()) {
            Button button = new Button(context);
            button.setText(String.valueOf(key));
            button.setOnClickListener(this);
            addView(button);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.keyClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The key is read back from the button's label, so it is always the single character set
        // in the constructor.
        String key = ((Button) v).getText().toString();
        if (editText != null) {
            // getSelectionStart returns -1 when the field has no cursor; clamping it to 0 inserts
            // the key at the start of the text instead.
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), key);
        }
        if (keyClickListener != null) {
            keyClickListener.onKeyClick(key);
        }
    }
}
