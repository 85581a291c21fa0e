package com.nf.freenovel.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可折叠的文本：text longer than FOLD_LINE lines shows only those lines, ending in "…展开"; a tap on
 * "展开" shows the whole text followed by "收起", and a tap on "收起" folds it again. Touches
 * elsewhere go on to the parent as usual. A new setText starts folded.
 */
public class FolderTextView extends AppCompatTextView {

    private static final int FOLD_LINE = 3;
    private static final String ELLIPSIS = "…";
    private static final String TEXT_UNFOLD = "展开";
    private static final String TEXT_FOLD = "收起";

    /**
     * The text as the caller set it.
     */
    private CharSequence mFullText;
    private boolean isUnfold;
    /**
     * Set while this view puts its own folded or unfolded text into the TextView.
     */
    private boolean isInner;
    /**
     * Width available for the text at the last measure, 0 before the first.
     */
    private int mTextWidth;
    /**
     * Start of the "展开"/"收起" toggle in the shown text, -1 when the text needs no folding.
     */
    private int mToggleStart = -1;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (isInner) {
            super.setText(text, type);
            return;
        }
        mFullText = text == null ? "" : text;
        isUnfold = false;
        mToggleStart = -1;
        super.setText(text, type);
        if (mTextWidth > 0) {
            applyFold();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0 && width != mTextWidth) {
            mTextWidth = width;
            if (applyFold()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Puts the folded or unfolded form of mFullText into the view; returns false when the view
     * already shows the whole text and nothing was changed.
     */
    private boolean applyFold() {
        if (TextUtils.isEmpty(mFullText)) {
            return false;
        }
        Layout fullLayout = makeLayout(mFullText);
        CharSequence shown;
        if (fullLayout.getLineCount() <= FOLD_LINE) {
            if (mToggleStart < 0) {
                return false;
            }
            mToggleStart = -1;
            shown = mFullText;
        } else if (isUnfold) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mFullText);
            mToggleStart = builder.length();
            shown = appendToggle(builder, TEXT_FOLD);
        } else {
            int end = fullLayout.getLineEnd(FOLD_LINE - 1);
            SpannableStringBuilder folded;
            // Shortens the last shown line until the ellipsis and "展开" fit on it too.
            do {
                folded = new SpannableStringBuilder(mFullText.subSequence(0, end)).append(ELLIPSIS);
                mToggleStart = folded.length();
                appendToggle(folded, TEXT_UNFOLD);
                end--;
            } while (end > 0 && makeLayout(folded).getLineCount() > FOLD_LINE);
            shown = folded;
        }
        isInner = true;
        super.setText(shown, BufferType.SPANNABLE);
        isInner = false;
        return true;
    }

    private SpannableStringBuilder appendToggle(SpannableStringBuilder builder, String toggle) {
        int start = builder.length();
        builder.append(toggle);
        int color = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : getCurrentTextColor();
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, getPaint(), mTextWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        Layout layout = getLayout();
        if (mToggleStart >= 0 && layout != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            if (offset >= mToggleStart && x <= layout.getLineRight(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    isUnfold = !isUnfold;
                    applyFold();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
