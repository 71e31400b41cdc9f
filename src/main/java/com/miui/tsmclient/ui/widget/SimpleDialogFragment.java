/*
 * Shows either a progress dialog or an alert dialog inside a DialogFragment.
 * SimpleDialogFragmentBuilder packs the type, title, message and cancelable flag into the
 * arguments bundle, onCreate reads them back through handleArguments, and onCreateDialog turns
 * them into the dialog. Button texts, button listeners and the dismiss and cancel listeners live
 * only in fields set through the setters, not in the arguments, so they must be set before the
 * dialog is built. show first tries showAllowingStateLoss by reflection and falls back to the
 * normal show.
 */
package com.miui.tsmclient.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.tsmclient.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import miui.app.ProgressDialog;

public class SimpleDialogFragment extends DialogFragment {
    /**
     * Marks a button text resource as unset; onCreateDialog adds a button from a resource only
     * when its id differs from this value.
     */
    public static final int INVALID_RES = -1;
    public static final int TYPE_ALERT = 1;
    public static final int TYPE_PROGRESS = 2;

    public static final String ARG_TITLE = "title";
    public static final String ARG_CANCELABLE = "cancelable";
    public static final String ARG_MESSAGE = "msg_res_id";
    public static final String ARG_TYPE = "type";

    /**
     * Only TYPE_ALERT and TYPE_PROGRESS are handled; any other value makes onCreateDialog throw
     * IllegalStateException.
     */
    private int mType;
    private CharSequence mMessage;
    private CharSequence mTitle;
    private boolean mCancelable = true;

    /**
     * Each button has a text and a resource id; its setters set one and clear the other, and
     * onCreateDialog prefers a non-empty text.
     */
    private String mPositiveButtonText;
    private int mPositiveButtonTextRes = INVALID_RES;
    private DialogInterface.OnClickListener mPositiveButtonClickListener;

    private String mNegativeButtonText;
    private int mNegativeButtonTextRes = INVALID_RES;
    private DialogInterface.OnClickListener mNegativeButtonClickListener;

    private String mNeutralButtonText;
    private int mNeutralButtonTextRes = INVALID_RES;
    private DialogInterface.OnClickListener mNeutralButtonClickListener;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments, for example with new instead of the builder, fails
        // here with IllegalArgumentException.
        if (!handleArguments(getArguments())) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applies the flag to the fragment, so with false the back key and outside touches do not
        // dismiss the dialog.
        setCancelable(mCancelable);
        switch (mType) {
            case TYPE_PROGRESS:
                // The progress dialog uses only the message; the title and any buttons are ignored
                // for this type.
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage(mMessage);
                return dialog;
            case TYPE_ALERT:
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
                        .setMessage(mMessage)
                        .setTitle(mTitle);
                // Example: setPositiveButton("", l) stores an empty text and resets the id to
                // INVALID_RES, so neither branch runs and no positive button is added; the same
                // holds for the negative and neutral buttons.
                if (!TextUtils.isEmpty(mPositiveButtonText)) {
                    b.setPositiveButton(mPositiveButtonText, mPositiveButtonClickListener);
                } else if (mPositiveButtonTextRes != INVALID_RES) {
                    b.setPositiveButton(mPositiveButtonTextRes, mPositiveButtonClickListener);
                }
                if (!TextUtils.isEmpty(mNegativeButtonText)) {
                    b.setNegativeButton(mNegativeButtonText, mNegativeButtonClickListener);
                } else if (mNegativeButtonTextRes != INVALID_RES) {
                    b.setNegativeButton(mNegativeButtonTextRes, mNegativeButtonClickListener);
                }
                if (!TextUtils.isEmpty(mNeutralButtonText)) {
                    b.setNeutralButton(mNeutralButtonText, mNeutralButtonClickListener);
                } else if (mNeutralButtonTextRes != INVALID_RES) {
                    b.setNeutralButton(mNeutralButtonTextRes, mNeutralButtonClickListener);
                }
                return b.create();
            default:
                throw new IllegalStateException("unknown dialog type:" + mType);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the fragment's own dismiss handling first, then forwards to the optional listener,
        // which stays null unless setOnDismissListener was called.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dialogDismissListener) {
        mOnDismissListener = dialogDismissListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener dialogCancelListener) {
        mOnCancelListener = dialogCancelListener;
    }

    /**
     * Calling a button setter after the dialog has been built does not change that dialog, because
     * these fields are read only in onCreateDialog.
     */
    public void setPositiveButton(int textRes, DialogInterface.OnClickListener positiveButtonClickListener) {
        mPositiveButtonTextRes = textRes;
        mPositiveButtonText = null;
        mPositiveButtonClickListener = positiveButtonClickListener;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener positiveButtonClickListener) {
        mPositiveButtonText = text;
        mPositiveButtonTextRes = INVALID_RES;
        mPositiveButtonClickListener = positiveButtonClickListener;
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener negativeButtonClickListener) {
        mNegativeButtonTextRes = textRes;
        mNegativeButtonText = null;
        mNegativeButtonClickListener = negativeButtonClickListener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener negativeButtonClickListener) {
        mNegativeButtonText = text;
        mNegativeButtonTextRes = INVALID_RES;
        mNegativeButtonClickListener = negativeButtonClickListener;
    }

    public void setNeutralButton(int textRes, DialogInterface.OnClickListener neutralButtonClickListener) {
        mNeutralButtonTextRes = textRes;
        mNeutralButtonText = null;
        mNeutralButtonClickListener = neutralButtonClickListener;
    }

    public void setNeutralButton(String text, DialogInterface.OnClickListener neutralButtonClickListener) {
        mNeutralButtonText = text;
        mNeutralButtonTextRes = INVALID_RES;
        mNeutralButtonClickListener = neutralButtonClickListener;
    }

    /**
     * Collects the arguments for a new fragment; only these four values go into the bundle.
     */
    public static class SimpleDialogFragmentBuilder {
        private int mType;
        private CharSequence mMessage;
        private CharSequence mTitle;
        private boolean mCancelable = true;
        /**
         * Makes create one-shot: a second call on the same builder throws IllegalStateException.
         */
        private boolean mCreated;

        public SimpleDialogFragmentBuilder(int type) {
            mType = type;
        }

        public SimpleDialogFragmentBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public SimpleDialogFragmentBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public SimpleDialogFragmentBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public SimpleDialogFragment create() {
            if (mCreated) {
                throw new IllegalStateException("dialog has been created");
            }
            mCreated = true;
            SimpleDialogFragment f = new SimpleDialogFragment();
            Bundle args = new Bundle();
            args.putCharSequence(ARG_TITLE, mTitle);
            args.putCharSequence(ARG_MESSAGE, mMessage);
            args.putBoolean(ARG_CANCELABLE, mCancelable);
            args.putInt(ARG_TYPE, mType);
            f.setArguments(args);
            return f;
        }
    }

    /**
     * True only while the fragment has an activity that is not finishing and the fragment is
     * neither being removed nor detached; callers can check this before touching the dialog.
     */
    public boolean isFragmentValid() {
        final Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !isRemoving() && !isDetached();
    }

    /**
     * Returns false only for a null bundle. A missing type reads as 0, which matches neither type,
     * so that failure shows up later in onCreateDialog; a missing cancelable flag reads as true.
     * Subclasses may override this to read more arguments.
     */
    protected boolean handleArguments(Bundle args) {
        if (args == null) {
            return false;
        }
        mType = args.getInt(ARG_TYPE);
        mMessage = args.getCharSequence(ARG_MESSAGE);
        mTitle = args.getCharSequence(ARG_TITLE);
        mCancelable = args.getBoolean(ARG_CANCELABLE, true);
        return true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        boolean isSuccess = false;

        try {
            // Looks the method up from the superclass with getMethod, which finds public methods
            // including inherited ones; if it is absent, not accessible or throws, the error is
            // logged and isSuccess stays false.
            Class<? extends Object> clazz = getClass().getSuperclass();
            Method declaredMethod = clazz.getMethod("showAllowingStateLoss", FragmentManager.class, String.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this, manager, tag);
            isSuccess = true;
        } catch (NoSuchMethodException e) {
            LogUtils.e("showAllowingStateLoss", e);
        } catch (IllegalAccessException e) {
            LogUtils.e("showAllowingStateLoss", e);
        } catch (InvocationTargetException e) {
            LogUtils.e("showAllowingStateLoss", e);
        }

        // Falls back to DialogFragment.show so the dialog is still shown when the reflective call
        // failed.
        if (!isSuccess) {
            super.show(manager, tag);
        }
    }
}
