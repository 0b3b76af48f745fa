package com.welrarix.fino.setting.tutorial.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrarix.fino.R;

/** Second fragment in the view-pager. */
public class SlideTwoFragment extends Fragment {

  /**
   * Inflates the view of the second slide.
   *
   * @param inflater an object that turns the layout file into various View objects
   * @param container the parent view that the fragment's UI should be attached to
   * @param savedInstanceState the state that's preserved between configuration changes
   * @return rootView the inflated slide layout
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment manager adds the returned view to the container.
    // Passing true would attach it twice and throw.
    View rootView = inflater.inflate(R.layout.slide_two, container, false);

    return rootView;
  }
}
