/*
 * Truncates its text to the line limit and appends "..." itself, ignoring any requested platform
 * ellipsizing. Text set from outside is kept in fullText and marks the view stale. The next onDraw
 * then measures candidate strings with StaticLayout and shortens them word by word until the
 * ellipsized version fits. A flag stops the view's own setText from overwriting fullText.
 * Listeners hear only when the ellipsized state flips.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.dallavex.hcmandroid.DBParser;

public class CustomEllipsizingTextView extends TextView {

    private static final String ELLIPSIS = "...";

    /**
     * Subtracted from the measuring width in createWorkingLayout, so trial layouts wrap 15 pixels
     * earlier than the drawn text would.
     */
    private static float _TEXT_MARGIN = 15;
    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;
    private boolean isStale;
    /**
     * True only while resetText calls setText, so onTextChanged can tell the view's own truncated
     * text from new text set by a caller.
     */
    private boolean programmaticChange;
    /**
     * The untruncated text that every trial layout in resetText is cut from.
     */
    private String fullText;
    /**
     * Read through getMaxLines, which gives -1 (no line limit; resetText then shows fullText
     * unchanged) until setMaxLines has run. There is no initializer: TextView's constructor may
     * call setMaxLines before this class's field initializers would run, and one would undo it.
     */
    private int maxLines;
    private boolean maxLinesSet;
    /**
     * These two mirror the values passed to setLineSpacing so trial StaticLayouts get the same
     * line heights as the drawn text.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    public CustomEllipsizingTextView(Context context) {
        super(context);
    }

    public CustomEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        // Rejecting null here means the notification loop in resetText never calls a null
        // listener.
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        maxLinesSet = true;
        // Marking the view stale makes the next onDraw recompute the truncation against the new
        // limit.
        isStale = true;
    }

    public int getMaxLines() {
        return maxLinesSet ? maxLines : -1;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!programmaticChange) {
            // Stored only for outside changes; the truncated text set by resetText must not
            // replace the full text it came from.
            fullText = text.toString();
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isStale) {
            // Calls the superclass directly because this class's setEllipsize override ignores
            // every call, so no platform ellipsizing overlaps the manual "...".
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize NOT supported
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        DBParser.KTHLogMsg("1033 debug #111 : "+workingText+","+maxLines);
        boolean ellipsized = false;
        // With no line limit (-1) the full text is shown unchanged and the state counts as not
        // ellipsized.
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            DBParser.KTHLogMsg("1033 debug #222 : "+layout.getLineCount()+","+maxLines);

            if (layout.getLineCount() > maxLines) {
                // Example with maxLines 2 and a four-line layout: getLineEnd(1) is the end offset
                // of the second line, so the text keeps the first two lines, trimmed.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // Drops whole words from the end until the text plus "..." fits. If no space is
                // left, the loop stops and the result may still overflow the limit.
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + ELLIPSIS;
                ellipsized = true;
            }
        }
        // String.equals only matches when getText() returns an equal String; otherwise setText
        // runs again.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners are called only on a change of state, not on every redraw.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    private Layout createWorkingLayout(String workingText) {

        // Uses the current view width, so results only make sense after layout; onDraw, the only
        // path here, runs after layout.
        StaticLayout staticLayout = new StaticLayout(workingText, getPaint(),
                this.getWidth() - getPaddingLeft() - getPaddingRight() - (int)_TEXT_MARGIN,
        		Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false );

        return staticLayout;
    }

}
