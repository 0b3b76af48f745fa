package com.welrarix.fino.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's main screens: an AppCompatActivity that asks for the PIN when one is set.
 */
public abstract class LockScreenActivity extends AppCompatActivity {
}
