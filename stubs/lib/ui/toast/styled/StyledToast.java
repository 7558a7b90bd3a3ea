// Stand-in for a styled-toast library that no registry here serves: a plain Toast (see README).
package lib.ui.toast.styled;

import android.content.Context;
import android.widget.Toast;

public class StyledToast {
    public final Toast toast;

    public StyledToast(Toast toast) {
        this.toast = toast;
    }

    public static StyledToast makeText(Context context, CharSequence text, int duration) {
        return new StyledToast(Toast.makeText(context, text, duration));
    }
}
