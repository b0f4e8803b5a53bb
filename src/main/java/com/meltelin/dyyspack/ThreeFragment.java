package com.meltelin.dyyspack;

import android.support.v4.app.Fragment;

public class ThreeFragment extends Fragment {

    /** Called by MainActivity for the back key, which it always consumes: closes the activity. */
    public void back() {
        getActivity().finish();
    }
}
