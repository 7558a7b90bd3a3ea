package app.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /** A page's keys that it does not handle itself. */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
