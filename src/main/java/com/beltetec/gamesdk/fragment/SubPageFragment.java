/*
 * Base of the account page's simple sub-pages. A subclass passes a layout name and a title, this
 * class inflates that layout by name and fills in the header, and the back arrow reports to
 * whoever set listener.
 */
package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A sub-page of the account page: its own layout, with a title and a back button that calls
 * listener.
 */
abstract class SubPageFragment extends BaseFragment {
    /**
     * Called by the back button; AccountFragment uses it to close this sub-page.
     */
    public UserFindPwdFragment.OnBackListener listener;

    private final String layoutName;
    private final String title;

    SubPageFragment(String layoutName, String title) {
        this.layoutName = layoutName;
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutRes(layoutName), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(getIdRes("tv_title"))).setText(title);
        // The layout must hold views named tv_title and iv_back; with no listener set, the back
        // arrow does nothing.
        view.findViewById(getIdRes("iv_back")).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
    }
}
