package tv.player.app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.studio.easyultra.R;

/** The account pager's login page: its title; no sign-in service is written. */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = (TextView) inflater.inflate(R.layout.item_text, container, false);
        title.setText(R.string.login);
        return title;
    }
}
