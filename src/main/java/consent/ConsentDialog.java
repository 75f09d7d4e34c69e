/*
 * Builds the consent prompt and records the answer in the app's private preferences. Both buttons
 * go through answer, which always sets the shown flag and sets the consent flag only on accept.
 */
package consent;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lannedor.transport.R;
import com.lannedor.transport.util.Constants;

/**
 * Asks once for consent to personalised ads. Either answer marks the dialog shown; accept also
 * stores the consent.
 */
public class ConsentDialog extends DialogFragment {
    public static final String KEY_CONSENT_SHOWN = "consent_shown";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The click handlers capture the application context, which stays valid after the dialog
        // and its activity go.
        Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_consent_welcome)
                .setPositiveButton(R.string.consent_accept, (dialog, which) -> answer(context, true))
                .setNegativeButton(R.string.close, (dialog, which) -> answer(context, false))
                .create();
    }

    private static void answer(Context context, boolean accepted) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(Constants.PREF_TRANSPORT, Context.MODE_PRIVATE).edit();
        // Declining never clears an earlier consent flag; cancelling without a button calls
        // neither handler, so nothing is stored.
        editor.putBoolean(KEY_CONSENT_SHOWN, true);
        if (accepted) editor.putBoolean(Constants.RESULT_GDPR, true);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
