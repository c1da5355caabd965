/*
 * Keeps a process-wide stack of dialogs. show pushes and displays a dialog, back pops and
 * dismisses the newest, pause hides all of them but keeps them, resume shows them again, and
 * dismissAll empties the stack. The deque is not synchronized, so all calls must come from one
 * thread.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.utils;

import android.app.Dialog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * The stack of page dialogs that the live view opens, the newest on top.
 */
public class DialogManager {
    private static final DialogManager sInstance = new DialogManager();

    private final Deque<Dialog> mDialogs = new ArrayDeque<>();

    public static DialogManager getInstance() {
        return sInstance;
    }

    public void show(Dialog dialog) {
        // A dialog the user closes directly stays on the stack, because nothing here listens for
        // its dismissal.
        mDialogs.push(dialog);
        dialog.show();
    }

    /**
     * Dismisses the top dialog.
     */
    public void back() {
        // poll returns null on an empty stack instead of throwing, so back() with nothing open
        // does nothing.
        Dialog dialog = mDialogs.poll();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void pause() {
        for (Dialog dialog : mDialogs) {
            dialog.hide();
        }
    }

    public void resume() {
        // from the oldest to the newest, so the newest ends on top
        Iterator<Dialog> iterator = mDialogs.descendingIterator();
        while (iterator.hasNext()) {
            iterator.next().show();
        }
    }

    public void dismissAll() {
        while (!mDialogs.isEmpty()) {
            // Each pass removes one dialog, so the loop ends after as many passes as there are
            // stacked dialogs.
            back();
        }
    }
}
