package com.sina.lcs.aquote.application;

import androidx.fragment.app.Fragment;

/**
 * Base of the market pages; each page inflates its own layout and follows its own visibility.
 */
public class BaseFragment extends Fragment {
}
