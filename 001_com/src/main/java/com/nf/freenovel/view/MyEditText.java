/*
 * An edit text that shows a short toast after a cut, copy or paste from the text menu. On paste it
 * also replaces the whole field with the clipboard text up to its first comma. Both the standard
 * context menu and any menu item wired to onMenuItemClick reach the same hooks.
 */
package com.nf.freenovel.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText   implements MenuItem.OnMenuItemClickListener{
    private final Context mContext;
    private static final String TAG = "MyEditText";

    public MyEditText(Context context) {
        super(context);
        mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Forwards the item's id, so only items carrying the platform cut, copy or paste ids
        // trigger the hooks.
        return onTextContextMenuItem(item.getItemId());
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default action runs first and the hooks fire after it, so the paste hook sees the
        // already pasted text and then overwrites it. The result of super is returned unchanged
        // for every id.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onTextCut();
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
            default:
                break;
        }
        return consumed;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void onTextCut() {
        Toast.makeText(mContext, "剪贴!", Toast.LENGTH_SHORT).show();
    }

    public void onTextCopy() {
        Toast.makeText(mContext, "拷贝!", Toast.LENGTH_SHORT).show();

    }

    // Keeps only the part before the first comma, both in the clipboard and in the field.
    public void onTextPaste() {
        Toast.makeText(mContext, "粘贴!", Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard && clipboard.getText()!=null) {
            String pasteItem = clipboard.getText().toString();
            if (!TextUtils.isEmpty(pasteItem)) {
                // The limit of -1 keeps empty pieces: "A12,B34" gives "A12", and text with no
                // comma stays whole. ",x" gives an empty string, which then empties both the
                // clipboard and the field.
                String temp=pasteItem.split(",", -1)[0];
                clipboard.setText(temp);

                Log.d("TAG ", "onTextPaste() called, deviceSn="+ temp);
                setText(temp);
                // Moves the cursor to the end of the new text.
                setSelection(temp.length());
            }
        }
    }
}
