/*
 * Builds an AlertDialog from values set through chained setters, each returning the fragment, so a
 * caller configures it before showing it. onCreateDialog reads the fields when the dialog is
 * created, adds a button only for non-empty text, and routes each click to the optional listener
 * together with this fragment and the button's which value.
 */
package com.pridano.mvp.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 提示对话框：标题、内容和两个按钮，按钮文字为空时不显示该按钮。
 */
public class MyDialogFragment extends DialogFragment {

    private String mTitle;
    private String mContent;
    private String mPositiveText;
    private String mNegativeText;
    private ButtonOnclickLister mButtonOnclickLister;

    public static MyDialogFragment newInstance() {
        return new MyDialogFragment();
    }

    public MyDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MyDialogFragment setContent(String content) {
        mContent = content;
        return this;
    }

    public MyDialogFragment setPositiveButton(String text) {
        mPositiveText = text;
        return this;
    }

    public MyDialogFragment setNegativeButton(String text) {
        mNegativeText = text;
        return this;
    }

    public MyDialogFragment setButtonOnclickLister(ButtonOnclickLister lister) {
        mButtonOnclickLister = lister;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(mTitle)
                .setMessage(mContent);
        // Null and empty text both leave the button out, so with no button texts the dialog has
        // only its title and message.
        if (!TextUtils.isEmpty(mPositiveText)) {
            builder.setPositiveButton(mPositiveText, (dialog, which) -> {
                // Without a listener a click only closes the dialog, which AlertDialog does after
                // any button click.
                if (mButtonOnclickLister != null) mButtonOnclickLister.onPositiveButton(this, which);
            });
        }
        if (!TextUtils.isEmpty(mNegativeText)) {
            builder.setNegativeButton(mNegativeText, (dialog, which) -> {
                if (mButtonOnclickLister != null) mButtonOnclickLister.onNegativeButton(this, which);
            });
        }
        return builder.create();
    }

    public interface ButtonOnclickLister {
        void onPositiveButton(MyDialogFragment myDialogFragment, int which);

        void onNegativeButton(MyDialogFragment myDialogFragment, int which);
    }
}
