/*
 * Hosts a pager with a login page and a register page, placing each at its position from
 * AppConstants.pageIndexes and choosing the opening page from the stored user value.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.studio.easyultra.R;

import tv.player.app.AppConstants;
import tv.player.app.AppUtil;
import tv.player.app.adapter.FragmentListAdapter;
import tv.player.app.ui.account.LoginFragment;
import tv.player.app.ui.account.RegisterFragment;
import tv.player.app.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.view.MyViewPager;

public class UserFragment extends BaseFragment implements View.OnTouchListener {
    public static final String TAG = AppUtil.decode("");
    public MyViewPager viewPager;
    public LoginFragment loginFragment;
    public RegisterFragment registerFragment;
    public List<Fragment> fragments;
    public FragmentListAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, null);

        viewPager = rootView.findViewById(R.id.page_login);
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        fragments = new ArrayList<>();
        // List.add with an index needs pageIndexes[0] to be 0 and pageIndexes[1] to be 0 or 1,
        // otherwise it throws IndexOutOfBoundsException.
        fragments.add(AppConstants.pageIndexes[0], loginFragment);
        fragments.add(AppConstants.pageIndexes[1], registerFragment);

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive while switching.
        viewPager.setOffscreenPageLimit(2);
        // A stored value of 0 or -12 opens the register page. Any other value, including the
        // -65535 default when nothing is stored, opens login.
        if (Prefs.get(AppConstants.userKey, -65535) == 0 || Prefs.get(AppConstants.userKey, -65535) == -12) {
            viewPager.setCurrentItem(AppConstants.pageIndexes[1]);
        } else {
            viewPager.setCurrentItem(AppConstants.pageIndexes[0]);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
