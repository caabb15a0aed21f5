/*
 * Shows one numbered intro page. newInstance stores the page number in the fragment arguments.
 * onCreateView turns that number into a zero-based index into two parallel resource arrays, one of
 * images and one of texts, and fills the page's image and text views from them.
 */
package intro;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorsatro.android.ixtanex.R;

public class IntroFragment extends Fragment {

    private static final String ARG_PAGE = "page";

    public static IntroFragment newInstance(int page) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launch_board_intro_page, container, false);

        // Pages are numbered from 1; the picture and text arrays in values/intro.xml are in page order
        int index = requireArguments().getInt(ARG_PAGE) - 1;

        TypedArray images = getResources().obtainTypedArray(R.array.intro_page_images);
        ImageView imageView = view.findViewById(R.id.intro_page_image);
        // getResourceId answers 0 when the entry holds no resource, but an index past the text
        // array at the next lookup throws ArrayIndexOutOfBoundsException.
        imageView.setImageResource(images.getResourceId(index, 0));
        images.recycle();

        TextView textView = view.findViewById(R.id.intro_page_text);
        textView.setText(getResources().getStringArray(R.array.intro_page_texts)[index]);

        return view;
    }
}
