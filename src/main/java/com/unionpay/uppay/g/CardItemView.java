/*
 * One selectable row in the card list: a radio button on the left, the card name beside it and the
 * card number below the name, over a rounded rectangle painted in onDraw. A touch released on an
 * unchecked row checks it, unchecks every other child of the parent CardSelectView and reports its
 * index there. That index comes from the view id, so the row depends on CardSelectView giving the
 * item at child position i the id 10015 + i. It also relies on every child of that parent being a
 * CardItemView.
 */
package com.unionpay.uppay.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.unionpay.uppay.model.CardEntry;
import com.unionpay.uppay.util.CommonUtil;
import com.unionpay.uppay.util.DimenUtil;
import com.unionpay.uppay.util.Drawables;
import com.unionpay.uppay.util.ResourceIds;

/**
 * 卡列表的Item
 *
 */
public final class CardItemView  extends RelativeLayout {
    
    private RadioButton radioButton;
    private TextCellView titleText;
    private TextCellView subtitleText;
    
    public CardItemView(Context context, CardEntry entry) {
        super(context);
        
        // 创建RadioButton
        radioButton = new RadioButton(context);
        radioButton.setId(10013);
        // The radio button takes no clicks of its own; it is checked only through this row's
        // onTouchEvent or through setChecked.
        radioButton.setClickable(false);
        radioButton.setButtonDrawable(Drawables.getDrawable(context, Drawables.radioButton));
        LayoutParams radioButtonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        radioButtonLayoutParams.leftMargin = DimenUtil.scaleX(50);        
        radioButtonLayoutParams.topMargin = DimenUtil.scaleY(30);
        addView(radioButton, radioButtonLayoutParams);   
        
        // 创建卡名称TextView
        titleText = new TextCellView(context, ResourceIds.itemTextSize, Color.rgb(0, 0, 0), entry.getName());
        // 10014 anchors the number line below the name, while 10013 anchors both text lines to the
        // right of the radio button.
        titleText.setId(10014);
        LayoutParams title_LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title_LayoutParams.addRule(RelativeLayout.RIGHT_OF, 10013);
        title_LayoutParams.topMargin = DimenUtil.scaleY(20);
        addView(titleText, title_LayoutParams);
        
        // 创建卡号TextView
        subtitleText = new TextCellView(context, ResourceIds.itemTextSize, Color.rgb(0, 0, 0), entry.getCardNumber());
        LayoutParams subtitle_LayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitle_LayoutParams.addRule(RelativeLayout.RIGHT_OF, 10013);
            subtitle_LayoutParams.addRule(RelativeLayout.BELOW, 10014);
        addView(subtitleText, subtitle_LayoutParams); 
        
        setPadding(0, DimenUtil.scaleY(10), 0, DimenUtil.scaleY(10));
        // Giving the layout a background, even a transparent one, lets the framework call onDraw
        // for this view group.
        setBackgroundColor(Color.TRANSPARENT);
    }
    
    /**
     * 设置选中效果
     * @param checked
     */
    public final void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /**
     * 画勾选背景
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The rectangle is inset 15 scaled pixels from both sides and starts 10 above the title.
        // At scale 1 the title top is 10 of padding plus 20 of margin, giving y = 20. The bottom
        // stops itemSpacing short of the view height to leave a gap before the next row. Because
        // onDraw runs before the children are drawn, the texts and radio button appear on top of
        // the rectangle.
        final int startX = DimenUtil.scaleX(15);
        final int startY = titleText.getTop() - DimenUtil.scaleY(10);
        final int endX = getWidth() - DimenUtil.scaleX(15);
        final int endY = getHeight();
        
        new Paint();
        final Paint paint = CommonUtil.getRoundRectPaint();
        
        final RectF rect = new RectF(startX, startY, endX, endY - DimenUtil.itemSpacing);
        
        final float roundRadius = DimenUtil.scaleX(15);
        final float roundRadiusY = DimenUtil.scaleY(15);
        
        canvas.drawRoundRect(rect, roundRadius, roundRadiusY, paint);
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Returning true on every event, including ACTION_DOWN, keeps the row receiving the
        // gesture so that ACTION_UP arrives. A tap on a row that is already checked changes
        // nothing.
        if (!radioButton.isChecked()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                radioButton.setChecked(true);
                
                final CardSelectView parent = (CardSelectView) getParent();
                final int currentId = getId();
                final int count = parent.getChildCount();
                
                for (int i = 0; i < count; i++) {
                    // Child position i is compared with the id minus 10015; the two match because
                    // CardSelectView adds items in order with consecutive ids.
                    if (i != currentId - 10015) {
                        CardItemView sibling = (CardItemView) parent.getChildAt(i);
                        sibling.setChecked(false);
                    }
                }
                
                parent.setSelectedIndex(getId() - 10015);
            }
        }
        return true;
    }
    
}
