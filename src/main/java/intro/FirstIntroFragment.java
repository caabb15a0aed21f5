/*
 * Shows the first intro page as a fixed layout with no arguments or state; newInstance builds a
 * bare fragment, and onCreateView inflates the layout without attaching it to the container.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorsatro.android.ixtanex.R;

public class FirstIntroFragment extends Fragment {

    public static FirstIntroFragment newInstance() {
        return new FirstIntroFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launch_board_intro_first, container, false);
    }
}
