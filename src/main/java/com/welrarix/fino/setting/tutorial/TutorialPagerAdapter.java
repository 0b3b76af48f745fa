package com.welrarix.fino.setting.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrarix.fino.setting.tutorial.card.SlideOneFragment;
import com.welrarix.fino.setting.tutorial.card.SlideTwoFragment;
import com.welrarix.fino.setting.tutorial.card.TutorialSlideFragment;

import java.util.ArrayList;
import java.util.List;

/** Displays the slide fragments. */
class TutorialPagerAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments;

  /**
   * Creates a new instance of TutorialPagerAdapter with a list of slide fragments.
   *
   * @param fm a FragmentManager
   */
  TutorialPagerAdapter(FragmentManager fm) {
    super(fm);
    SlideOneFragment slideOne = new SlideOneFragment();
    SlideTwoFragment slideTwo = new SlideTwoFragment();
    TutorialSlideFragment tutorialSlideFragment = new TutorialSlideFragment();

    // List order is page order: position 0 is SlideOneFragment and the last position is the
    // tutorial slide. Slides added here also change the count returned below.
    fragments = new ArrayList<>();
    fragments.add(slideOne);
    fragments.add(slideTwo);
    fragments.add(tutorialSlideFragment);
  }

  // Number of slides.
  @Override
  public int getCount() {
    return fragments.size();
  }

  // Slide at the given position.
  @Override
  public Fragment getItem(int position) {
    // A position outside 0 to size minus one makes the list throw IndexOutOfBoundsException.
    return fragments.get(position);
  }
}
