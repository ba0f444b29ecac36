/*
 * Base for the SDK's screens. Its helpers resolve layout and id resources by name against the host
 * activity, show toasts, post work to the UI thread only while the fragment is attached, and put a
 * text caret at the end.
 */
package com.beltetec.gamesdk.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import com.beltetec.gamesdk.util.ResourceIds;
import com.beltetec.gamesdk.util.ToastUtil;

public class BaseFragment extends Fragment {

    /**
     * Both lookups use getActivity as the context, so call them only while the fragment is
     * attached.
     */
    protected final int getLayoutRes(String name) {
        return ResourceIds.getLayoutId(name, getActivity());
    }

    protected final int getIdRes(String name) {
        return ResourceIds.getId(name, getActivity());
    }

    protected final void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * Runs the action on the UI thread while the fragment is attached: an answer that comes after
     * the user has left the page is dropped.
     */
    protected final void runOnUiThread(final Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }

    /**
     * Used after an input type swap so the caret sits after the last character; a field without
     * focus, or one whose text is not Spannable, is left alone.
     */
    protected static void moveCursorToEnd(EditText pwdEdit) {
        if (pwdEdit.isFocused()) {
            CharSequence value = pwdEdit.getText();
            if (value instanceof Spannable) {
                Spannable spanText = (Spannable) value;
                Selection.setSelection(spanText, value.length());
            }
        }
    }
}
