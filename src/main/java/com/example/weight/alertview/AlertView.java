/*
 * Builds a platform AlertDialog list for picking one action. The constructor merges the
 * destructive labels and the other labels into one item list. It wires three listeners, and all of
 * them report to the single OnItemClickListener it is given. The dialog is created once, and
 * show() displays it.
 */
package com.example.weight.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部选择框: the destructive items, then the other items, numbered from 0 in that order; the
 * cancel button, Back and a tap outside report -1.
 */
public class AlertView {
    public enum Style {
        ActionSheet
    }

    /**
     * Created once in the constructor, so each show() call reopens the same dialog rather than
     * building a new one.
     */
    private AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // Null arrays are skipped, so if both are null the list has no items and only the title
        // and cancel button appear.
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the index into the merged list: destructive {"Delete"} with others
                // {"Edit", "Share"} makes a tap on "Share" report 2.
                onItemClickListener.onItemClick(AlertView.this, which);
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                onItemClickListener.onItemClick(AlertView.this, -1);
            }
        });
        // Covers Back and an outside tap; a tap on the negative button dismisses rather than
        // cancels, so it reports -1 only once, from its own listener.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onItemClickListener.onItemClick(AlertView.this, -1);
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
