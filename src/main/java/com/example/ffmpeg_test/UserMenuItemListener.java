/*
 * Handles a choice from the per-user action menu for the row at position. vip opens a dialog to
 * enter a month count, mark opens a dialog to enter a note, and del starts a deletion. Each action
 * runs as a task on a new Thread with a callback built from the activity. The popup is dismissed
 * after every short or long click, whatever the key.
 */
package com.example.ffmpeg_test;

import android.widget.EditText;
import android.widget.Toast;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;

import tasks.DeleteCallback;
import tasks.DeleteTask;
import tasks.MarkCallback;
import tasks.MarkTask;
import tasks.VipChargeCallback;
import tasks.VipChargeTask;

public final class UserMenuItemListener implements ListMenuDialog.MenuItemListener {
    public final UserListActivity activity;
    public final ListMenuDialog popup;
    public final int position;

    public UserMenuItemListener(UserListActivity userListActivity, ListMenuDialog listMenuDialog, int position) {
        this.activity = userListActivity;
        this.popup = listMenuDialog;
        this.position = position;
    }

    @Override
    public final void onMenuItemClick(int index) {
        MenuAdapter.ActionItem item = this.popup.getItem(index);
        // A missing item gives key "", which matches no branch and only closes the popup.
        String key = item != null ? item.key : "";
        if (key == "vip") {
            // uid and userName are read once here and captured by the dialog, so its confirm
            // action uses these values even if the list changes while the dialog is open.
            String uid = this.activity.adapter.getItem(this.position).uid;
            String userName = this.activity.adapter.getItem(this.position).userName;
            if (userName == null || userName.length() <= 0) {
                Toast.makeText(this.activity.context, "没有用户名!", Toast.LENGTH_SHORT).show();
            } else {
                BaseDialog baseDialog = new BaseDialog(this.activity, R.layout.vip_charge_toast, 300, 200, true);
                baseDialog.bindClickAction(R.id.toast_ok, new BaseDialog.ButtonActionListener() {
                    @Override
                    public final void onPositive() {
                        EditText editText = (EditText) baseDialog.findViewById(R.id.edit_vip_month);
                        String input = editText.getText().toString();
                        boolean invalid = true;
                        try {
                            int monthCount = Integer.parseInt(input);
                            // Accepts 0 to 3650 inclusive, or -1. "12" starts the charge task and
                            // sets dismissedByUser. "5000" and "-2" are out of range, and "abc"
                            // throws a NumberFormatException that is caught. In all three cases
                            // the input is shown in a toast.
                            if (monthCount >= 0 && monthCount <= 3650 || monthCount == -1) {
                                VipChargeCallback callback = new VipChargeCallback(activity);
                                new Thread(new VipChargeTask(activity, uid, userName, monthCount, callback)).start();
                                baseDialog.dismissedByUser = true;
                                invalid = false;
                            }
                        } catch (Exception e) {
                            invalid = true;
                        }
                        if (invalid) {
                            Toast.makeText(activity.context, "输入有误 " + input, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onNegative() {
                    }
                });
                baseDialog.bindClickAction(R.id.toast_quit, new VipDialogQuitListener(baseDialog));
                baseDialog.show();
            }
        } else if (key == "mark") {
            String uid = this.activity.adapter.getItem(this.position).uid;
            // The note dialog opens only for a non-empty uid; otherwise the click just closes the
            // popup.
            if (uid != null && uid.length() > 0) {
                BaseDialog baseDialog2 = new BaseDialog(this.activity, R.layout.user_mark_toast, 300, 200, true);
                baseDialog2.bindClickAction(R.id.toast_ok, new BaseDialog.ButtonActionListener() {
                    @Override
                    public final void onPositive() {
                        EditText editText = (EditText) baseDialog2.findViewById(R.id.edit_user_mark);
                        String mark = editText.getText().toString();
                        // Unlike the vip branch, userName is read again at confirm time from the
                        // adapter at position.
                        String userName = activity.adapter.getItem(position).userName;
                        MarkCallback callback = new MarkCallback(activity);
                        new Thread(new MarkTask(uid, userName, mark, callback)).start();
                        baseDialog2.dismissedByUser = true;
                    }

                    @Override
                    public final void onNegative() {
                    }
                });
                baseDialog2.bindClickAction(R.id.toast_quit, new MarkDialogQuitListener(baseDialog2));
                baseDialog2.show();
            }
        } else if (key == "del") {
            String uid = this.activity.adapter.getItem(this.position).uid;
            // Deletion is allowed only for uids containing "_N"; a null uid cannot be deleted.
            if (uid != null && uid.contains("_N")) {
                DeleteCallback callback = new DeleteCallback(activity);
                // DeleteTask runs on its own thread, and its result goes to a callback built from
                // the activity.
                new Thread(new DeleteTask(uid, callback)).start();
            } else {
                Toast.makeText(this.activity.context, "不能删除该uid", Toast.LENGTH_SHORT).show();
            }
        }
        this.popup.dismiss();
    }

    @Override
    public final void onMenuItemLongClick(int index) {
        // Long clicks perform no action beyond closing the popup.
        this.popup.dismiss();
    }
}
