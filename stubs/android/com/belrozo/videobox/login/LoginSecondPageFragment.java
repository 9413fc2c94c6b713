/*
 * Stand-in for the meeting SDK's LoginSecondPageFragment (the SDK ships it): the second page of the
 * sign-in tabs.
 */
package com.belrozo.videobox.login;

import androidx.fragment.app.Fragment;

public class LoginSecondPageFragment extends Fragment {
}
