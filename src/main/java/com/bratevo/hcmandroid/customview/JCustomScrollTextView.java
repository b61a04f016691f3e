/*
 * Shows text either clipped to a set number of lines with "..." or scrolled sideways as a marquee
 * driven by a Scroller. setText(String) keeps the original, cuts it into width-sized chunks with
 * Paint.breakText, and showText builds the displayed string from them. In marquee mode, text wider
 * than the view is extended with spaces and scrolled. computeScroll sees the Scroller finish, and
 * stopScroll returns to the clipped view. It then notifies the hosting context, which must
 * implement finishedTextScrollListener.
 */
package com.bratevo.hcmandroid.customview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

public class JCustomScrollTextView extends TextView {

	public static final int STATUS_FINISHED_SCROLL = 0;
	public static final int STATUS_STARTED_SCROLL = 1;

	/**
	 * Milliseconds per scrolled pixel: a 300-pixel scroll lasts 20 × 300 = 6000 ms.
	 */
	private static final int SCROLL_DURATION = 20;

	private Context context = null;
	private ArrayList<String> arrShowText = null;
	private String originalText = null;
	/**
	 * Number of visible lines in clipped mode; init sets it to 1.
	 */
	private int line = 0;
	private Scroller scroller =null;
	private int scrollStatus=-1;
	private boolean isMarquee = false;
	private Paint paint = null;

	public JCustomScrollTextView(Context context) {
		super(context);
		init(context);

	}

	public JCustomScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public JCustomScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public int getScrollStatus() {
		return scrollStatus;
	}

	public void setShowLine(int line) {
		this.line = line;
	}

	/**
	 * Only this String overload records originalText; a CharSequence passed to TextView's own
	 * setText skips the splitting.
	 */
	public void setText(String text) {

		this.originalText = text;
		initText();
	}

	public void setIsMarquee(boolean isMarquee) {
		if (originalText != null && originalText.trim().length() > 0) {

			this.isMarquee = isMarquee;
			showText();
		} else {

			// With empty text nothing scrolls, so completion is reported at once; a context that
			// does not implement the interface throws ClassCastException.
			finishedTextScrollListener listener = (finishedTextScrollListener) context;
			listener.finishedTextScroll(this.getId());
		}
	}
	
	private void init(Context context){

		this.context = context;
		arrShowText = new ArrayList<String>();
		line = 1;
		scroller = new Scroller(context, new LinearInterpolator());
		scrollStatus = STATUS_FINISHED_SCROLL;
		// The Scroller is attached to the view so its offset becomes the view's horizontal scroll.
		this.setScroller(scroller);
		isMarquee = false;

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		paint = this.getPaint();
		// The chunks depend on the width, so they are rebuilt whenever the size changes.
		initText();
	}
    @Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller != null && scrollStatus != STATUS_FINISHED_SCROLL) {
			
			// Once the Scroller has run its full distance, stopScroll ends marquee mode and
			// notifies the listener.
			if (scroller.isFinished() && scrollStatus == STATUS_STARTED_SCROLL) {

				stopScroll();
			}
		}

	}

    private void initText(){
    	setStopText(originalText);
    	showText();
    }
	
	private void setStopText(String value){
    	if(value != null && value.trim().length() > 0){
    		int availableWidth = getAvailableWidth();
    		splitText(value,availableWidth);
    
    	}

    }

    public int getAvailableWidth(){
    	return getWidth() - (getPaddingLeft() + getPaddingRight());
    }

	private void splitText(String value, int availableWidth) {
		paint = this.getPaint();	
		arrShowText.clear();
		
		int textSize = 0;
		do{
			textSize = paint.breakText(value, true, availableWidth, null);
			if(textSize > 0){
				arrShowText.add(value.substring(0, textSize));
				value = value.substring(textSize);
			}

		}while(textSize > 0 && arrShowText.size() <= line);
	}

	public String getBlank(){

		String blank = "";
		float blankSize = 0;

		// Adds spaces until their measured width reaches at least half the view width; this is the
		// gap between the end of the text and its repeated start.
		while(getWidth() / 2 > blankSize){
			blank += " ";
			blankSize = paint.measureText(blank);
		}

		return blank;

	}

	private void showText() {
		String newText = "";

		if (originalText == null || originalText.trim().length() == 0) {
			super.setText("");
		} else if (arrShowText != null && arrShowText.size() > 0) {

			if (isMarquee == false) {

				for (int i = 0; i < arrShowText.size(); i++) {

					if (arrShowText.size() > line && i == arrShowText.size() - 2) {
						
						String temp = arrShowText.get(i).substring(0, arrShowText.get(i).length() - 3);
						newText += (temp + "...");
						
						break;

					} else {
						newText += arrShowText.get(i);

						if (i < arrShowText.size() - 1) {
							newText += "\n";
						}

					}

				}

				super.setText(newText);

			} else {
				if(getScrollLength(originalText) > getAvailableWidth()){
					// Adding the first chunk after the gap means the start of the text scrolls
					// back into view as the scroll ends.
					newText = originalText + getBlank() + arrShowText.get(0);
					super.setText(newText);
					startScroll();
				}else{
					super.setText(originalText);
					stopScroll();
				}

			}

		}

	}

	public boolean bIsScroll()
	{
		// This check compares against the full view width, while showText compares against the
		// width inside the padding.
		int limitX = getWidth();
		int textLen = getScrollLength(originalText);
		return (textLen>limitX);
	}
	
	public int getScrollLength(String text){

		int length = 0;
       
        float textSize = 0;
        
		if(text == null || text.trim().length() <= 0){
		    return 0;   
		}
		
        int arraySize = text.length();
        char[] charArray = new char[arraySize];
        
        text.getChars(0, text.length(), charArray, 0);
        
		for(int i = 0; i < arraySize; ++i){
			// Width is the sum of each character measured alone, not the whole string measured at
			// once.
			textSize += paint.measureText(String.valueOf(charArray[i]));
		}

		length = (int)textSize;
		

		return length;

	}
	
	public void startScroll()
	{
		scrollStatus=STATUS_STARTED_SCROLL;
		this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.setHorizontallyScrolling(true);
		
		String tmpText ="";
		if (line  == 1)
		{
			// With one line, the distance covers the text minus its last three characters, the
			// gap, and the width of "...". Otherwise it covers the full text plus the gap. The
			// duration is 20 ms per pixel either way.
			tmpText=originalText.substring(0, originalText.length() - 3) + getBlank();

			int scrollDistance = getScrollLength(tmpText);
			scrollDistance += getScrollLength("...");
			scroller.startScroll(0, 0, scrollDistance, 0, SCROLL_DURATION * scrollDistance);
		}
		else
		{
			tmpText=originalText + getBlank();
		
			int scrollDistance = getScrollLength(tmpText);
			scroller.startScroll(0, 0, scrollDistance, 0, SCROLL_DURATION * scrollDistance);
		}
	}
	
	public void stopScroll()
	{
		// The status is reset first, so computeScroll does not call stopScroll again.
		// setIsMarquee(false) then rebuilds the clipped text before the listener is told.
		scrollStatus=STATUS_FINISHED_SCROLL;
		
		if (originalText != null && originalText.trim().length() > 0) {
			setIsMarquee(false);
		} else {
			this.isMarquee = false;
		}
		this.setHorizontallyScrolling(false);
		// abortAnimation moves the Scroller to its final position and marks it finished.
		scroller.abortAnimation();
	 
        finishedTextScrollListener listener = (finishedTextScrollListener) context;
        listener.finishedTextScroll(this.getId());
	}
	
	public String getOriginalText()
	{
		return originalText;
	}
	
    // define interface
    public interface finishedTextScrollListener {
        public void finishedTextScroll(int position);
    }
    
    public void setFinishedTextScrollListener( finishedTextScrollListener listener )
    {
    	
    }

}
