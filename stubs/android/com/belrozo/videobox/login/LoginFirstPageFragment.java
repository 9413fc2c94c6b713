/*
 * Stand-in for the meeting SDK's LoginFirstPageFragment (the SDK ships it): the first page of the
 * sign-in tabs.
 */
package com.belrozo.videobox.login;

import androidx.fragment.app.Fragment;

public class LoginFirstPageFragment extends Fragment {
}
