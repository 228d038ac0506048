package com.seldaro.Utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertUtil {

    /**
     * Shows the message in a dialog with an OK button.
     */
    public static void showInfoDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
