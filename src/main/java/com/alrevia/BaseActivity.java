package com.alrevia;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities; the fragment support comes from FragmentActivity.
 */
public class BaseActivity extends FragmentActivity {
}
