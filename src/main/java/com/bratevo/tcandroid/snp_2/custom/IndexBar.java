/*
 * Draws a vertical column of index labels beside a list and turns taps and drags on it into label
 * selections, which it reports to the hosting BrowserMenuBaseActivity. setListView, through
 * setArrChar, picks the label layout and records which labels have entries. onDraw then paints
 * those labels grey, the rest dark grey, and the touched one white with a ring. onTouchEvent maps
 * the touch height to a label and highlights it only if it has entries; on release it starts a
 * two-second timer whose end fades the bar out via showView. bShow, bClosedAnimation and the timer
 * are shared by touch handling, the fade callbacks and drawing, and the view's Context must be a
 * BrowserMenuBaseActivity.
 */
package com.bratevo.tcandroid.snp_2.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.common.ClassCommon;
import com.bratevo.hcmandroid.customview.CustomReorderListView;
import com.bratevo.tcandroid.snp_2.BrowserMenuBaseActivity;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class IndexBar extends View {

    /**
     * Labels as drawn, top to bottom; their count also sets the cell height that both onDraw and
     * onTouchEvent use.
     */
    private char[] l;
    /**
     * Keys matched against arrChar, kept parallel to l; in index type 1 the last slot differs,
     * where '+' is drawn but '*' is matched.
     */
    private char[] lTemp;
    private SectionIndexer sectionIndexter = null;
    private CustomReorderListView list = null;
    /**
     * Characters whose labels have entries, in label order; every setArrChar call rebuilds it.
     */
    private ArrayList<Character> arrChar = new ArrayList<Character>();
    /**
     * Index into l of the last touched label that has entries; -1 until such a touch happens.
     */
    private int mHighlightIndex = -1;
    private Bitmap bit;
    private CountDownTimer mCountDown = null;
    /**
     * Index in arrChar of the first '1', '@' and '*' found by setListView, or -1; onDraw only
     * tests whether each is -1.
     */
    private int mIntPosition = -1, mSpecialPosition = -1, mSpecialPosition2 = -1;
    private char mIntChar, mSpeicalChar, mSpeicalChar2;
    private Typeface face = null;
    /**
     * True from a DOWN or MOVE until the next UP.
     */
    public boolean TouchMoving = false;
    private boolean bAlphaIsNoHave = false;
    /**
     * Key of the highlighted label; onDraw writes it and the activity receives it on UP when that
     * label has entries.
     */
    public char mCurrFoucsChar = '0';
    /**
     * Layout selector read from the first flag entry: 0 puts '#' and '+' after Z, while 1 and 2
     * put '+' and '#' before A.
     */
    private int m_iIndexType = 0;

    /**
     * True from the start of a fade-in until a fade-out ends uncancelled; while it is false,
     * touches are ignored and no labels are drawn.
     */
    boolean bShow = false;
    Animation fadeAnimation = null;
    /**
     * True while a fade-out is running; clearing it makes the pending onAnimationEnd leave the bar
     * shown.
     */
    private boolean bClosedAnimation = false;
    /**
     * Last action passed to TouchCountDown, read by that timer's ticks.
     */
    private int mAction = 0;

    Paint paintCircle = null;
    TextView tv = null;

    /**
     * Each constructor keeps the context for later casts to BrowserMenuBaseActivity and runs init.
     */
    public IndexBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private Context context = null;

    public IndexBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    public IndexBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        init();
    }

    /**
     * Sets the default type-0 layout of 28 labels, which setArrChar may replace.
     */
    private void init() {
        face = ClassCommon.getFont(context);
        l = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                'X', 'Y', 'Z', '#', '+'};
        lTemp = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                'X', 'Y', 'Z', '#', '+'};

        bit = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.indexbox1)).getBitmap();

        // Not added to any layout here; setLabelSize uses it only to convert sizes through
        // setTextSize and getTextSize.
        tv = new TextView(context);

        setPaintCircle();
    }

    /**
     * Example: [0, 1, 0, 1] gives type 0 and arrChar ['A', 'C'], since entry i describes label
     * i-1. For types 1 and 2 the slot order is '+', '#', A to Z and then '*', which type 2 skips.
     * Flags past the last case add nothing. A type above 2 keeps the previous l and lTemp arrays
     * but uses the type-1 mapping.
     */
    public void setArrChar(ArrayList<Integer> arrCharTemp) {
        // The first entry is the index type; the following entries flag which labels have items.

        arrChar = new ArrayList<Character>();

        // An empty list throws IndexOutOfBoundsException here, after arrChar has already been
        // emptied.
        m_iIndexType = arrCharTemp.get(0);

        if (m_iIndexType == 0) {
            // Positions 0 to 25 map to A to Z, 26 to '#' and 27 to '+'; zero flags are skipped, so
            // arrChar stays in label order.
            for (int i = 1; i < arrCharTemp.size(); i++) {
                if (arrCharTemp.get(i).intValue() != 0)
                    switch (i - 1) {
                        case 0:
                            arrChar.add('A');
                            break;
                        case 1:
                            arrChar.add('B');
                            break;
                        case 2:
                            arrChar.add('C');
                            break;
                        case 3:
                            arrChar.add('D');
                            break;
                        case 4:
                            arrChar.add('E');
                            break;
                        case 5:
                            arrChar.add('F');
                            break;
                        case 6:
                            arrChar.add('G');
                            break;
                        case 7:
                            arrChar.add('H');
                            break;
                        case 8:
                            arrChar.add('I');

                            break;
                        case 9:
                            arrChar.add('J');

                            break;
                        case 10:
                            arrChar.add('K');

                            break;
                        case 11:
                            arrChar.add('L');

                            break;
                        case 12:
                            arrChar.add('M');

                            break;
                        case 13:
                            arrChar.add('N');

                            break;
                        case 14:
                            arrChar.add('O');

                            break;
                        case 15:
                            arrChar.add('P');

                            break;
                        case 16:
                            arrChar.add('Q');

                            break;
                        case 17:
                            arrChar.add('R');

                            break;
                        case 18:
                            arrChar.add('S');

                            break;
                        case 19:
                            arrChar.add('T');

                            break;
                        case 20:
                            arrChar.add('U');

                            break;
                        case 21:
                            arrChar.add('V');


                            break;
                        case 22:
                            arrChar.add('W');


                            break;
                        case 23:
                            arrChar.add('X');

                            break;
                        case 24:
                            arrChar.add('Y');


                            break;
                        case 25:
                            arrChar.add('Z');


                            break;
                        case 26:
                            arrChar.add('#');

                            break;
                        case 27:
                            arrChar.add('+');

                            break;

                    }
            }
        } else if (m_iIndexType > 0) {

            // Type 1 shows 29 labels with a trailing '+', whose key in lTemp is '*' so that it
            // matches the '*' slot below.
            if(m_iIndexType == 1) {
                l = new char[] { '+', '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                        'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z', '+'};
                lTemp = new char[] { '+', '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                        'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z', '*'};
            } else if (m_iIndexType == 2) {
                // Type 2 drops the trailing label, leaving 28.
                l = new char[] { '+', '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                        'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z'};
                lTemp = new char[] { '+', '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
                        'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
                        'X', 'Y', 'Z'};
            }
            // Same walk as the type-0 loop, using the offset order '+', '#', A to Z.
            for (int i = 1; i < arrCharTemp.size(); i++) {
                if (arrCharTemp.get(i).intValue() != 0)
                    switch (i - 1) {
                        case 0:
                            arrChar.add('+');
                            break;
                        case 1:
                            arrChar.add('#');
                            break;
                        case 2:
                            arrChar.add('A');
                            break;
                        case 3:
                            arrChar.add('B');
                            break;
                        case 4:
                            arrChar.add('C');
                            break;
                        case 5:
                            arrChar.add('D');
                            break;
                        case 6:
                            arrChar.add('E');
                            break;
                        case 7:
                            arrChar.add('F');
                            break;
                        case 8:
                            arrChar.add('G');
                            break;
                        case 9:
                            arrChar.add('H');
                            break;
                        case 10:
                            arrChar.add('I');

                            break;
                        case 11:
                            arrChar.add('J');

                            break;
                        case 12:
                            arrChar.add('K');

                            break;
                        case 13:
                            arrChar.add('L');

                            break;
                        case 14:
                            arrChar.add('M');

                            break;
                        case 15:
                            arrChar.add('N');

                            break;
                        case 16:
                            arrChar.add('O');

                            break;
                        case 17:
                            arrChar.add('P');

                            break;
                        case 18:
                            arrChar.add('Q');

                            break;
                        case 19:
                            arrChar.add('R');

                            break;
                        case 20:
                            arrChar.add('S');

                            break;
                        case 21:
                            arrChar.add('T');

                            break;
                        case 22:
                            arrChar.add('U');


                            break;
                        case 23:
                            arrChar.add('V');


                            break;
                        case 24:
                            arrChar.add('W');

                            break;
                        case 25:
                            arrChar.add('X');


                            break;
                        case 26:
                            arrChar.add('Y');


                            break;
                        case 27:
                            arrChar.add('Z');

                            break;
                        case 28:
                            // Type 2 has no label for the '*' slot, so its flag is ignored.
                            if(m_iIndexType != 2)
                                arrChar.add('*');

                            break;

                    }
            }
        }
    }

    /**
     * arrChar and the label layout come from here, so this must run before touches or drawing can
     * do anything useful. A non-null adapter that does not implement SectionIndexer makes the cast
     * throw ClassCastException.
     */
    public void setListView(CustomReorderListView list, ArrayList<Integer> arrCharTemp) {
        setArrChar(arrCharTemp);
        this.list = list;
        sectionIndexter = (SectionIndexer) list.getAdapter();
        boolean bPossible = false;

        // Records the first '1' in arrChar and stops right after the match; if none is found,
        // mIntPosition keeps its earlier value.
        for (int i = 0; i < arrChar.size(); i++) {
            char mTempChar = arrChar.get(i);

            if ('1' == mTempChar) {
                mIntPosition = i;

                if (sectionIndexter == null) {
                    sectionIndexter = (SectionIndexer) list.getAdapter();
                }

                mIntChar = mTempChar;

                bPossible = true;
            }

            if (bPossible)
                break;
        }

        bPossible = false;
        // Same search for '@', stored in mSpecialPosition.
        for (int j = 0; j < arrChar.size(); j++) {
            char mTempChar = arrChar.get(j);

            if ('@' == mTempChar) {
                mSpecialPosition = j;

                if (sectionIndexter == null) {
                    sectionIndexter = (SectionIndexer) list.getAdapter();
                }

                mSpeicalChar = mTempChar;

                bPossible = true;
            }
            if (bPossible)
                break;
        }

        bPossible = false;
        // Same search for '*', stored in mSpecialPosition2; with type 1, a nonzero flag in slot 28
        // puts '*' into arrChar, and this index lets onDraw grey the last label.
        for (int j = 0; j < arrChar.size(); j++) {
            char mTempChar = arrChar.get(j);

            if ('*' == mTempChar) {
                mSpecialPosition2 = j;

                if (sectionIndexter == null) {
                    sectionIndexter = (SectionIndexer) list.getAdapter();
                }

                mSpeicalChar2 = mTempChar;

                bPossible = true;
            }
            if (bPossible)
                break;
        }
    }

    /**
     * Skips a request that matches the current state, except a show request during a fade-out:
     * with bShow still true and bClosedAnimation true, showView(true) fades the bar back in.
     */
    public void showView(boolean bSet) {
        if(bShow == bSet && !(bSet && bClosedAnimation)) return;

        setFadeInAndOut(bSet);
    }

    /**
     * Both directions run for 1000 ms. Fade-in sets bShow at once so the bar reacts to touches
     * immediately. Fade-out leaves bShow true until its animation ends, so the bar stays touchable
     * while it fades.
     */
    private void setFadeInAndOut(final boolean bFadeIn) {
        final BrowserMenuBaseActivity activity = (BrowserMenuBaseActivity) this.context;
        if (bFadeIn) {
            // The bullet is hidden while the bar is shown and restored only when a fade-out
            // completes.
            activity.setVisibleBullet(false);
            setHighlightIndex();
            fadeAnimation = AnimationUtils.loadAnimation(this.context,
                    android.R.anim.fade_in);
            bShow = bFadeIn;
            bClosedAnimation = false;
        } else {
            fadeAnimation = AnimationUtils.loadAnimation(this.context,
                    android.R.anim.fade_out);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Marks the close as pending; a touch or a fade-in clears the mark.
                    bClosedAnimation = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A touch during the fade-out cancels the close
                    if(!bClosedAnimation) return;
                    // Only a fade-out that ran to its end restores the bullet and clears bShow.
                    activity.setVisibleBullet(true);
                    bAlphaIsNoHave = false;
                    bClosedAnimation = false;
                    bShow = bFadeIn;
                }

            });
        }
        fadeAnimation.setDuration(1000);
        this.startAnimation(fadeAnimation);
    }

    public boolean getbShow() {
        return bShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        try {
            if( !bShow )
                return true;

            // The height is split into l.length + 1 equal integer cells. Example: height 580 with
            // 28 labels gives 580 / 29 = 20 px, so y = 45 falls at index 2, 'C' in the type-0
            // layout. A view shorter than l.length + 1 pixels gives a cell of 0 and an
            // ArithmeticException, which the catch below absorbs.
            int mIndxHeight = this.getMeasuredHeight() / (l.length + 1);
            int index = (int)event.getY() / mIndxHeight;

            // Touches past the last cell or above the top are clamped to the nearest end label.
            if (index >= l.length)
                index = l.length - 1;
            else if (index < 0)
                index = 0;

            if( event.getAction() == android.view.MotionEvent.ACTION_DOWN || event.getAction() == android.view.MotionEvent.ACTION_MOVE ) {
                // The flag is cleared before cancel so that the fade-out's onAnimationEnd returns
                // early and the bar stays shown.
                if(bClosedAnimation) {
                    bClosedAnimation = false;
                    fadeAnimation.cancel();
                }

                // Cancels any pending hide while the finger is down.
                startCountDown( false );
                TouchMoving = true;

                // The highlight and the notification happen only when lTemp[index] is in arrChar,
                // so dragging over a label without entries keeps the previous highlight. The
                // activity receives l[index], the label as drawn.
                for (int j = 0; j < arrChar.size(); j++) {
                    if(arrChar.get(j) == lTemp[index]) {
                        mHighlightIndex = index;

                        ((BrowserMenuBaseActivity) this.context).setIndexBarAlphabet(true, l[index]);
                        invalidate();
                        break;
                    }
                }
                bAlphaIsNoHave = false;
            } else if( event.getAction() == android.view.MotionEvent.ACTION_UP ) {
                // On release, the label under the finger is reported with false. mCurrFoucsChar,
                // set by the last onDraw, is reported next, but only when it has entries. Finally
                // the two-second hide is armed.
                BrowserMenuBaseActivity activity = (BrowserMenuBaseActivity) this.context;
                activity.setIndexBarAlphabet(false, l[index]);
                TouchMoving = false;

                for (int i = 0; i < arrChar.size(); i++) {
                    if(arrChar.get(i).equals(mCurrFoucsChar)) {
                        activity.getCurrentFoucsChar(mCurrFoucsChar);
                        break;
                    }
                }
                startCountDown( true );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts a two-second hide timer that restarts itself on each 100 ms tick while the last
     * action passed here is not ACTION_UP. Example: a call with ACTION_DOWN followed later by one
     * with ACTION_UP replaces the first timer, and the second one runs out 2000 ms after that
     * call, fading the bar out.
     */
    public void TouchCountDown(MotionEvent event) {
        if (mCountDown != null) {
            mCountDown.cancel();
        }

        mAction = event.getAction();

        mCountDown = new CountDownTimer(2000, 100) {

            /**
             * Callback fired on regular interval.
             *
             * @param millisUntilFinished
             *            The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // mCountDown refers to this timer by the time ticks arrive, so cancel followed by
                // start resets its full 2000 ms.
                if (mAction != MotionEvent.ACTION_UP) {
                    mCountDown.cancel();
                    mCountDown.start();
                }

            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                showView(false);
            }
        }.start();
    }

    /**
     * Always cancels the pending timer; with true it also starts a fresh two-second timer that
     * fades the bar out, so each release restarts the delay from zero.
     */
    public void startCountDown ( boolean start ) {
        if ( mCountDown != null ) {
            mCountDown.cancel();
        }

        if(!start) return;
        mCountDown = new CountDownTimer(2000, 100) {

            /**
             * Callback fired on regular interval.
             *
             * @param millisUntilFinished
             *            The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                DBParser.LogMsg("20140602 startCountDown onFinish ");
                showView(false);
            }
        }.start();
    }

    /**
     * White 1 dp anti-aliased outline, used for the ring around the highlighted label.
     */
    private void setPaintCircle(){
        paintCircle = new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setAntiAlias(true);
        paintCircle.setStrokeWidth(ClassCommon.dpChangeToPx(context, 1));
        paintCircle.setStyle(Style.STROKE);
    }

    /**
     * Label color encodes state: 0xff999999 for labels with entries, white with a ring for the
     * highlighted one, 0xff474747 for the rest.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // Landscape uses base size 15 and portrait 17, both scaled by setLabelSize.
        if(ClassCommon.isLandscape(context)) {
            paint.setTextSize(setLabelSize(15));
        }else {
            paint.setTextSize(setLabelSize(17));
        }
        paint.setTypeface(face);
        // Half the width of "M" is the common center offset, so narrower labels such as '#' are
        // centered in the same column.
        float yWidth = paint.measureText("M")/2;

        // Integer division runs first: width 52 gives 52 / 5 = 10, times 2.5 = 25 px from the
        // left.
        float xPos = (int) ((getMeasuredWidth() / 5)*2.5);

        // Same integer cell height as onTouchEvent, so drawing and hit testing share one grid;
        // label j has its baseline at 1.5 cells plus j cells, e.g. 30 + 20j px for 20 px cells.
        float mIndxHeight = this.getMeasuredHeight() / (l.length+1);
        boolean offset = false;
        // While hidden, no labels are drawn; the color int has a zero alpha byte, so the
        // background is fully transparent.
        if(!bShow){
            setBackgroundColor(0x474747);
        }else{
            for (int j = 0; j < l.length; j++) {
                offset = false;
                boolean bDraw = false;

                if(mHighlightIndex != j) {
                    for (int i = 0; i < arrChar.size(); i++) {
                        char mTempChar = arrChar.get(i);

                        // In type 0, slots 26 and 27 ('#' and '+') are also greyed when
                        // setListView found '1' or '@'. In other types the same holds for slots 1
                        // and 0, and for slot 28 when '*' was found. These tests run inside the
                        // arrChar loop, so with an empty arrChar nothing is greyed.
                        if (m_iIndexType == 0 ) {
                            if (l[j] == mTempChar) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            }
                            else if (j == 26 && mIntPosition != -1) {

                                paint.setColor(0xff999999);
                                bDraw = true;
                            } else if (j == 27 && mSpecialPosition != -1) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            }

                        } else if (m_iIndexType > 0) {
                            if(j == 1 && mIntPosition != -1) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            } else if (j == 0 && mSpecialPosition != -1) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            } else if(j == 28 && mSpecialPosition2 != -1) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            } else if (lTemp[j] == mTempChar) {
                                paint.setColor(0xff999999);
                                bDraw = true;
                            }
                        }

                        if (bDraw)
                            break;

                    }
                }
                else{
                    // The highlighted label's key becomes mCurrFoucsChar, which onTouchEvent
                    // reports on release; setHighlightIndex runs only when that key changes.
                    if (mCurrFoucsChar != lTemp[j]){
                        mCurrFoucsChar = lTemp[j];
                        setHighlightIndex();
                    }

                    mCurrFoucsChar = lTemp[j];
                    paint.setColor(Color.WHITE);
                    offset = true;
                    bDraw = true;

                }

                if(!bDraw)
                    paint.setColor(0xff474747);

                // Centers the label on xPos + yWidth by shifting it left by half its own width.
                float yTextWidth = paint.measureText(String.valueOf(l[j]))/2;
                canvas.drawText(String.valueOf(l[j]), ( yWidth-yTextWidth  ) + xPos,
                        (mIndxHeight+(mIndxHeight/2))+(j*mIndxHeight), paint);
                // The ring center sits a little below the cell middle, raised by yWidth; with 20
                // px cells it is at 20 + 14 + 20j - yWidth, with a radius of 8 dp.
                if( offset )
                    canvas.drawCircle(yWidth + xPos, mIndxHeight + (int) (mIndxHeight/2*1.4) + (j*mIndxHeight) - yWidth, ClassCommon.dpChangeToPx(context, 8), paintCircle);

            }

        }
    }

    /**
     * Called on fade-in and whenever onDraw moves the highlight to a new key; its body is empty.
     */
    public void setHighlightIndex() {

    }

    /**
     * Returns the last timer created by either countdown method, which may be cancelled or
     * finished, or null before any was created.
     */
    public CountDownTimer getCountDownTimer() {
        return mCountDown;
    }

    /**
     * Reference density for the base label sizes used in onDraw.
     */
    private final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;

    /**
     * Returns the scaled size in pixels: DPFromPixel scales it, and the TextView round trip hands
     * it back as a float. Example: 17 at density 3.0 becomes 34 and returns 34.0; if anything
     * throws, the result is 0.
     */
    private float setLabelSize(int px) {
        try {
            int nDPpx = DPFromPixel(px);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDPpx);
            return tv.getTextSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Scales by density / 1.5 and truncates: 15 at density 2.0 gives 20, and 17 at density 1.0
     * gives 11.
     */
    public int DPFromPixel(final int nPixel) {
        int nRet = (int)(nPixel / DEFAULT_HDIP_DENSITY_SCALE
                * context.getResources().getDisplayMetrics().density);
        return nRet;
    }

    /**
     * Inverse scaling by 1.5 / density, truncated: 34 at density 3.0 gives 17.
     */
    public int PixelFromDP(final int dp) {
        int nRet = (int)(dp / context.getResources().getDisplayMetrics().density
                * DEFAULT_HDIP_DENSITY_SCALE);
        return nRet;
    }
}
