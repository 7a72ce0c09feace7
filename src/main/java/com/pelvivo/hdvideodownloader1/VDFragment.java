/*
 * Base fragment whose helpers cast the host activity to MainActivity and its application to
 * MyApplication.
 */
package com.pelvivo.hdvideodownloader1;

import androidx.fragment.app.Fragment;

public class VDFragment extends Fragment
{
    public MainActivity getVDActivity()
    {
        return (MainActivity) getActivity();
    }

    public MyApplication getVDApp()
    {
        return (MyApplication) getActivity().getApplication();
    }

}
