/*
 * Static helpers for common UI actions: dialing a number, showing a toast, and building alert,
 * confirm and list-choice dialogs. The toast, alert and confirm methods take either a string or a
 * string resource id. A non-null string wins, and when both are null nothing is shown. Dialogs use
 * the shared alert title and the confirm and cancel labels from resources.
 */
package com.zj.fennetor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.misc.Action0;

/// <summary>
///     封装常用的页面行为。
/// </summary>
public final class Behaviors {
    /// <summary>
    ///     拨打指定的电话号码。
    /// </summary>
    public static void callPhone(Context context, String phoneNumber) {
        // A null context fails fast here, and an empty phoneNumber does nothing.
        ExceptionUtil.assertArgumentNotNull(context, "context");

        if (!EmptyUtil.isEmpty(phoneNumber, true)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /// <summary>
    ///     显示指定的消息。
    /// </summary>
    public static void toastMessage(Context context, String message, Integer messageResId) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else if (messageResId != null) {
            Toast.makeText(context, messageResId.intValue(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /// <summary>
    ///     通过对话框形式提示指定的消息。
    /// </summary>
    public static void alertMessage(Context context, String message, Integer messageResId, final Action0 callback) {
        // If callback is given, it runs whether the user taps confirm or cancels the dialog, for
        // example with back. Without a callback, the confirm button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        } else if (messageResId != null) {
            builder.setMessage(messageResId.intValue());
        } else {
            // With neither text given, the builder is dropped and no dialog appears.
            builder = null;
        }
        if (builder != null) {
            builder.setTitle(R.string.text_common_alert);
            builder.setPositiveButton(R.string.text_common_confirm,
                    callback == null ? null : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.run();
                }
            });
            if (callback != null) {
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.run();
                    }
                });
            }
            builder.create().show();
        }
    }

    /// <summary>
    ///     通过对话框形式请求用户确认指定的消息。
    /// </summary>
    public static void confirmMessage(Context context, String message, Integer messageResId,
                                      DialogInterface.OnClickListener confirmAction) {
        // Same as the five-argument form, with no cancel action.
        confirmMessage(context, message, messageResId, confirmAction, null);
    }

    /// <summary>
    ///     通过对话框形式请求用户确认指定的消息。
    /// </summary>
    public static void confirmMessage(Context context, String message, Integer messageResId,
                                      DialogInterface.OnClickListener confirmAction, DialogInterface.OnCancelListener cancelAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (message != null) {
            builder.setMessage(message);
        } else if (messageResId != null) {
            builder.setMessage(messageResId.intValue());
        } else {
            builder = null;
        }
        if (builder != null) {
            builder.setTitle(R.string.text_common_alert);
            builder.setNegativeButton(R.string.text_common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls cancel() so the cancel button also reaches cancelAction through the
                    // cancel listener.
                    dialog.cancel();
                }
            });
            builder.setPositiveButton(R.string.text_common_confirm, confirmAction);
            builder.setOnCancelListener(cancelAction);
            builder.create().show();
        }
    }

    /// <summary>
    ///     弹出对话框要求用户从列表选择中进行选择。
    /// </summary>
    public static void chooseFromList(Context context, String title, String[] items, Integer itemsResId,
                                      DialogInterface.OnClickListener selectAction) {
        // title is used as given. If items and itemsResId are both null, the dialog shows only the
        // title and the cancel button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (items != null) {
            // selectAction receives the tapped item's index as its which argument.
            builder.setItems(items, selectAction);
        } else if (itemsResId != null) {
            builder.setItems(itemsResId.intValue(), selectAction);
        }
        builder.setNegativeButton(R.string.text_common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
