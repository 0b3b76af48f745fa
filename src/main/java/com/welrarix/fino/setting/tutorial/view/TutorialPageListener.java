package com.welrarix.fino.setting.tutorial.view;

import androidx.viewpager.widget.ViewPager;

/** Listener interface for the tutorial pager. */
interface TutorialPageListener extends ViewPager.OnPageChangeListener {}
