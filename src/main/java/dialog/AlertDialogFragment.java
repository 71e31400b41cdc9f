package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import miuix.appcompat.app.AlertDialog;

/**
 * An alert dialog kept by the fragment manager: title and message go into the arguments, the
 * button and cancel listeners are held by the instance (after recreation the owner sets them
 * again).
 */
public class AlertDialogFragment extends DialogFragment {
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnCancelListener cancelListener;

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * True while the dialog is added to its host and not on its way out.
     */
    public boolean isActive() {
        return isAdded() && !isRemoving();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * The type is kept in the arguments as "type"; this dialog shows every type alike.
         */
        public Builder(int type) {
            args.putInt("type", type);
        }

        public Builder setTitle(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public AlertDialogFragment create() {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
