package com.bratevo.tcandroid.snp_2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratevo.hcmandroid.common.ClassCommon;

/**
 * A TextView that supports ellipsisizing strings with custom value.
 * "MaxLine" or "lines" should be applied in xml. Otherwise it does noting.
 */
public class CustomIPodEllipsisTextView extends TextView{

    /**
     * These attribute names are matched against the attribute's plain name with no namespace
     * check.
     */
    private static final String MAX_LINE_ATTR_NAME = "maxLines";
    private static final String LINES_ATTR_NAME = "lines";

    /**
     * -1 means not set; in that case no trimming is done.
     */
    private int maxLines = -1;

    private int lines = -1;

    /**
     * The text to end with.
     */
    private String ellipsisText = "... :";

    /**
     * Constructor to programatically create.
     * @param context
     */
    public CustomIPodEllipsisTextView(Context context) {
        super(context);
    }

    /**
     * Constructor which is callled by inflater.
     * @param context
     * @param attrs
     */
    public CustomIPodEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrValue(attrs);
    }

    /**
     * Constructor with default style.
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CustomIPodEllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrValue(attrs);
    }

    /**
     * Look up max lines and lines attributes.
     * @param attrs
     */
    private void getAttrValue(AttributeSet attrs) {
        // Only the attributes given to the constructor are read; styles and themes are not
        // consulted here.
        for( int i = 0; i < attrs.getAttributeCount(); i++ ) {
            if( MAX_LINE_ATTR_NAME.equals(attrs.getAttributeName(i))) {
                maxLines = attrs.getAttributeIntValue(i, -1);
            } else if ( LINES_ATTR_NAME.equals(attrs.getAttributeName(i))) {
                lines = attrs.getAttributeIntValue(i, -1);
            }
        }
    }


    /**
     * Set ellipsis text.
     * @param string
     */
    public void setEllipsisText(String string) {
        if(string != null) {
            ellipsisText = string;
        }
    }

    /**
     * getMaxLines is overridden to return this field, so the setter must keep it in step with the
     * superclass value.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.lines = lines;
    }

    public int getLines() {
        return lines;
    }

    /**
     * Convert string into ellipsis
     * @param text
     */
    public void setEllipsisTexts(String text) {
        // A null text is passed straight to the superclass.
        if(text != null) {
            // Outside landscape, line breaks become spaces so the text wraps by width alone.
            if( !ClassCommon.isLandscape(getContext())) {
                text = text.replace("\n", " ");
            }
            super.setText(text);
            this.invalidate();

            int max = getMaxLines();
            int length = text.length();
            // "lines" takes priority over "maxLines" when both are set.
            int max_lines = lines != -1 ? lines : max;
            if (this.getLineCount() > max_lines && max_lines != -1) {


                final Layout layout = this.getLayout();
                if (layout != null) {
                    // Start a few characters before the end of the last allowed line, or at 0 when
                    // that line ends before the suffix's length. Add one character per pass until
                    // the text plus suffix overflows, then step back one.
                    // Example: line end 40 with the 5-character "... :" starts at 35.
                    for (int i = Math.max(0, layout.getLineEnd(max_lines - 1) - ellipsisText.length()); i < length; i++) {
                        String ellipsisStr = text.substring(0, i).trim() + ellipsisText;
                        super.setText(ellipsisStr);
                        if (this.getLineCount() > max_lines) {
                            ellipsisStr = text.substring(0, --i).trim() + ellipsisText;
                            super.setText(ellipsisStr);
                            break;
                        }
                    }
                }
            } else {
                super.setText(text);
            }
        } else {
            super.setText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The empty task's onPostExecute runs on the main thread after this draw, when the layout
        // is current, and trims the displayed text again.
        new CheckLengthAsyncTask().execute(null, null, null);
    }

    private class CheckLengthAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This re-trims the text currently shown, which may already end with the suffix, not
            // the string passed to setEllipsisTexts.
            String text = CustomIPodEllipsisTextView.this.getText().toString();
            if(text != null) {
                int max = getMaxLines();
                int length = text.length();
                int max_lines = lines != -1 ? lines : max;

                if(getLineCount() > max_lines && max_lines != -1) {
                    final Layout layout = CustomIPodEllipsisTextView.this.getLayout();

                    if (layout != null) {
                        for( int i = Math.max( 0, layout.getLineEnd( max_lines - 1 ) - ellipsisText.length() ); i < length; i++ ) {
                            String ellipsisStr = text.substring(0, i).trim() + ellipsisText;
                            setText(ellipsisStr);
                            if( getLineCount() > max_lines ) {
                                ellipsisStr = text.substring(0, --i).trim() + ellipsisText;
                                setText(ellipsisStr);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
}
