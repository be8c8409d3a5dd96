/*
 * Draws a vertical picker wheel whose adapter items form one multi-line StaticLayout, shifted by a
 * pixel offset while dragged or animated. WheelGestureListener feeds touches into doScroll or a
 * fling; WheelScrollHandler turns scroller progress into doScroll calls, then justifyItem snaps to
 * an item and stopScrolling ends the session. doScroll moves whole items from scrollOffset into
 * currentItem, and resetLayouts drops the layouts so onDraw rebuilds them. At rest the selected
 * item is drawn separately in white over a highlight band; while scrolling it stays in the list.
 */
package com.privivex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
	

	
	/**
	 * Gradient from opaque near-black to transparent, used for both edge shadows.
	 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111,
        0x00AAAAAA, 0x00AAAAAA };
	
	/**
	 * Static, so the density-based values set in initData are shared by every WheelView and
	 * rewritten by each new instance.
	 */
	private static int lineSpacing = 60;
	private static int textSize = 20;
	private static int padding = 15;
	
	// Adapter for items
    private WheelAdapter adapter = null;
    // 标签文字
    private String label;
    // Текущее значение
    int currentItem = 0;
    // 项目宽度
    private int itemsWidth = 0;
    // 标签宽度
    private int labelWidth = 0;	
 // 可见的项目数
    private int visibleItems = 5;
    /**
     * Pixel height of one item line, cached by getItemHeight; 0 means not yet known, and
     * resetLayouts never clears it.
     */
    private int itemHeight = 0;
    // 画笔
    private TextPaint itemsPaint;
    private TextPaint valuePaint;
    // 布局
    private StaticLayout itemsLayout;
    private StaticLayout labelLayout;
    private StaticLayout selectedLayout;
    // 是否循环显示
    boolean isCyclic = false;
    // 背景图片高亮部分项目
    private Drawable centerDrawable;
    // 顶部和底部阴影
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    // 变化监听器
    private List changingListeners = new LinkedList();
    // 监听器滚动
    private List scrollingListeners = new LinkedList();
    // 手势
    private GestureDetector gestureDetector;
    /**
     * Pixels the item text is shifted from the rest position of currentItem; doScroll keeps it
     * under one item by folding whole items into currentItem, except at non-cyclic ends.
     */
    int scrollOffset;
    // 滚动
    Scroller scroller;
    /**
     * Last scroller Y seen by the scroll handler, so that absolute scroller positions become
     * doScroll deltas.
     */
    int lastScrollY;
    // 是否正在滚动
    boolean isScrolling;
    // 手势监听
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
    // 消息
    final int scrollMessage = 0;
    final int justifyMessage = 1;
    // 滚动消息处理
    Handler scrollHandler = new WheelScrollHandler(this);

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    /**
     * 得到所需的高度
     * @param layout
     * @return
     */
    private int getDesiredHeight(Layout layout) {
    	if(layout == null){
    		return 0;
    	}
        // Visible items times one item height, minus lineSpacing and 4 px: item height 80, 5 items
        // and spacing 32 give 400 - 32 - 4 = 364.
        int desired = getItemHeight() * visibleItems - lineSpacing - 4;
        return Math.max(desired, getSuggestedMinimumHeight());
    }
    
    /**
     * Инициализация数据初始化
     * @param context
     */
    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still and then moved keeps producing scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        // Sizes scale with density: at density 2, spacing and text size are 32 px and padding is 8
        // px.
        lineSpacing = (int)(HhCarApplication.displayDensity*16.0);
        textSize = (int)(HhCarApplication.displayDensity*16.0);
        padding = (int)(4.0*HhCarApplication.displayDensity);
    }

    /**
     * 获取适配器
     * @return
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置适配器
     * @param adapter
     */
    public void setAdapter(WheelAdapter adapter) {
    	this.adapter = adapter;
    	// Dropping the layouts makes onDraw rebuild them from the new adapter; the measured width
    	// is not recomputed here.
    	resetLayouts();
    	invalidate();
    }

    /**
     * 返回当前项目索引
     * @return
     */
    public int getCurrentItem() {
    	return currentItem;
    }

    /**
     * 设置当前项目
     * @param index 项目索引
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项目
     * @param index 项目索引
     * @param animated 动画运行滚动
     */
    public void setCurrentItem(int index, boolean animated) {
        // Nothing happens without items.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return; // Неприменимые
        }
         if (index < 0 || index >= adapter.getItemsCount()) {
            if (isCyclic) {
                // Cyclic wheels wrap: with 10 items, -3 becomes 7 and 23 becomes 3; non-cyclic
                // wheels ignore an out-of-range index.
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else{
            	return; // неправильные数据
            }
        }
        if (index != currentItem) {
            if (animated) {
                // The animated path only starts a scroll; currentItem and the listeners change
                // later, as doScroll crosses item boundaries.
                scroll(index - currentItem, 600);
            } else {
                // The immediate path zeroes the offset and drops the layouts before the listeners
                // hear of the change.
                resetLayouts();

                int old = currentItem;
                currentItem = index;

                notifyChanged(old, currentItem);
                invalidate();
            }
        }
    }

    /**
     * 增加监听器列表中变化
     * @param listener the listener
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        // Listeners fire in insertion order; a listener added twice fires twice.
        changingListeners.add(listener);
    }

    /**
     * 通知监听器列表中变化
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    protected void notifyChanged(int oldValue, int newValue) {
        Iterator it = changingListeners.iterator();
        while (it.hasNext()) {
            ((OnWheelChangedListener)it.next()).onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 通知滚动开始
     */
    protected void notifyScrollingStart() {
        Iterator it = scrollingListeners.iterator();
        while (it.hasNext()) {
            ((OnWheelScrollingListener)it.next()).onScrollingStart(this);
        }
    }

    /**
     * 通知滚动侦听器列表结束
     */
    protected void notifyScrollingEnd() {
        Iterator it = scrollingListeners.iterator();
        while (it.hasNext()) {
            ((OnWheelScrollingListener)it.next()).onScrollingEnd(this);
        }
    }


    /**
     * 设置是否循环显示
     * @param cyclic the flag to set
     */
    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
        resetLayouts();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
    	// Paints and drawables are created once and reused: itemsPaint draws the list, and
    	// valuePaint draws the selected item and the label.
    	if(itemsPaint == null){
	        itemsPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
	        itemsPaint.setTextSize(textSize);
    	}
    	if(valuePaint == null){
	        valuePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG | TextPaint.FAKE_BOLD_TEXT_FLAG);
	        valuePaint.setTextSize(textSize);
	        valuePaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);//阴影
    	}
    	if(centerDrawable == null){
    		centerDrawable = getContext().getResources().getDrawable(R.drawable.typeselectbg);
    	}
    	if(topShadow == null){
	        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
    	}
    	if(bottomShadow == null){
	        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
	    }
        // Runs on every measure pass, reapplying the wheel background.
        setBackgroundResource(R.drawable.typecontentbg);
    }
    
    /**
     * 调整内容的宽度
     * @param maxWidth
     * @param widthMode
     */
    private int measureWidth(int maxWidth,int widthMode){
    	initPaints();
    	int width;
        // Wheel items + additional padding
    	int maxLength = getMaxTextLength();
        // Item width is the text length in characters times the width of a "0": 4 characters at 18
        // px plus 8 px padding give 80 px.
        if (maxLength > 0) {
            float textWidth = (float)Math.ceil(Layout.getDesiredWidth("0", itemsPaint));
            itemsWidth = (int)(maxLength * textWidth);
        } else {
            itemsWidth = 0;
        }
        itemsWidth += padding;
        labelWidth = 0;
        //设置了标签时，计算标签宽度
        if (label != null && label.length() > 0) {
            labelWidth = (int)Math.ceil(Layout.getDesiredWidth(label, valuePaint));
        }
        boolean recalculate = false;
        //确定宽度
        if (widthMode == MeasureSpec.EXACTLY) {
           // EXACTLY takes the given width, and AT_MOST caps the natural width below; both then
           // redistribute space.
           width = maxWidth;
           recalculate = true;
        }else{
        	// Natural width adds an 8 px gap before a label and a 4 px margin.
        	width = itemsWidth + labelWidth;
            // 标签只要设置
            if (labelWidth > 0) {
                width += 8;
            }
            width+=4;
            width = Math.max(width, getSuggestedMinimumWidth());
            //宽度大于可用宽度时使用可用宽度
            if (widthMode == MeasureSpec.AT_MOST && maxWidth < width) {
                width = maxWidth;
                recalculate = true;
            }
        }
        // 12 px is reserved and the rest is split in proportion: items 80, label 40 and width 100
        // leave 88, giving items 58 and label 30; without a label the items get width - 4.
        if (recalculate) {
            //调整规模
            int widthForTextViews = width-8-4;
            if (widthForTextViews <= 0) {
                itemsWidth = labelWidth = 0;
            }
            //按比例分配项目和标签的宽度
            if (labelWidth > 0) {
                double fullWidth = itemsWidth + labelWidth;
                itemsWidth = (int)(itemsWidth * (double)widthForTextViews / fullWidth);
                labelWidth = widthForTextViews - itemsWidth;
            } else {
                itemsWidth = widthForTextViews+8;
            }
        }
        // Layouts are built only for a positive item width, and onDraw checks the same condition
        // before drawing.
        if (itemsWidth > 0) {
            createLayouts(itemsWidth, labelWidth);
        }
        return width;
    }

    /**
     * 创造布局
     * @param widthItems width of items layout
     * @param widthLabel width of label layout
     */
    private void createLayouts(int widthItems, int widthLabel) {
        // A layout is rebuilt when it is missing or wider than needed; otherwise it is only
        // widened, since increaseWidthTo can only grow it.
        if (itemsLayout == null || itemsLayout.getWidth() > widthItems) {
        	// With a label, items are right-aligned toward it, otherwise centered; lineSpacing is
        	// added to each line's height and sets the item pitch.
        	itemsLayout = new StaticLayout(buildItemsText(isScrolling), itemsPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, lineSpacing, false);
        } else {
            itemsLayout.increaseWidthTo(widthItems);
        }
        // At rest the current item is drawn alone in valuePaint and left out of the list; while
        // scrolling no selected layout exists, and the item moves with the others.
        if (!isScrolling && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
        	String text = getAdapter() != null ? getAdapter().getItem(currentItem) : null;
            selectedLayout = new StaticLayout(text != null ? text : "", valuePaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, lineSpacing, false);
        } else if (isScrolling){
        	selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(widthItems);
        }
        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, valuePaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, lineSpacing, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    /**
     * 构建文本项目
     * @param draged whether the current item value is included
     * @return the text
     */
    private String buildItemsText(boolean draged) {
        StringBuilder itemsText = new StringBuilder();

        // Half the visible count plus one on each side: 5 visible items around current item 10
        // give lines for 7 to 13, one extra above and below for partly shown items.
        int start = currentItem-(visibleItems / 2 + 1), end = currentItem+(visibleItems / 2 + 1);
        for (int i = start; i <= end; i++) {
        	// A skipped or missing item still gets its newline, keeping every line at a fixed
        	// position.
        	if (draged || currentItem != i ) {
        		String text = getItemText(i);
        		 if (text != null) {
                    itemsText.append(text);
                }
        	}
        	if(i<end){
        		itemsText.append("\n");
        	}
        }

        return itemsText.toString();
    }

    /**
     * getItemText.
     * @param index 项目索引
     * @return the item or null
     */
    private String getItemText(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }

        int numberOfItems = adapter.getItemsCount();

        // Same wrapping as setCurrentItem; a non-cyclic index past either end gives null, which
        // becomes an empty line.
        if (index < 0 || index >= numberOfItems) {
            if (isCyclic) {
                while (index < 0) {
                    index += numberOfItems;
                }

                index %= numberOfItems;
            } else {
                return null;
            }
        }
        return adapter.getItem(index);
    }

    /**
     * 调整所需的画布大小
     * @param widthMeasureSpec «宽»方面规模
     * @param heightMeasureSpec «高度»方面规模
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring the width also builds the layouts that the height calculation reads.
        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Before any layout exists, the desired height is 0.
            height = getDesiredHeight(itemsLayout);

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 计算项目高度
     * @return the item height
     */
    final int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        } else if (itemsLayout!=null && itemsLayout.getLineCount() > 2) {
        	itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeight;
        }
        // Until then, the view height divided by visibleItems is used and not cached.
        return getHeight() / visibleItems;
    }
    
    /**
     * 绘制阴影顶部和底部的滚轮
     * @param canvas the canvas for drawing
     */
    private void drawShadows(Canvas canvas) {
    	// Each shadow covers one visible-item share of the height at the top or bottom edge.
    	topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
    
    /**
     * 绘制选中项背景
     * @param canvas the canvas for drawing
     */
    private void drawCenterDrawable(Canvas canvas) {
        int center = getHeight()/2;
        int item = getItemHeight()/2;
        // Highlight band one item tall, centered vertically.
        centerDrawable.setBounds(0, center - item, getWidth(), center + item);
        centerDrawable.draw(canvas);
    }

    /**
     * 绘制项目
     * @param canvas the canvas for onDraw
     */
    private void drawItems(Canvas canvas) {
        canvas.save();

        int top = itemsLayout.getLineTop(1);
        canvas.translate(0, - top + scrollOffset);;

        itemsPaint.setColor(0xFF000000);
        itemsPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);

        canvas.restore();
    }
    
    /**
     * 绘制标签和选中项
     * @param canvas the canvas for drawing
     */
    private void drawLabelAndSelected(Canvas canvas) {
    	valuePaint.setColor(0xFFFFFFFF);
        valuePaint.drawableState = getDrawableState();
        Rect bounds = new Rect();
        // Line visibleItems / 2 of the unshifted layout has the same top the current item gets
        // after drawItems shifts up one line, so the selected text overlays that slot.
        itemsLayout.getLineBounds(visibleItems / 2, bounds);

        // labels
        if (labelLayout != null) {
            canvas.save();
            // The label sits 8 px right of the items and ignores scrollOffset, so it stays still
            // while the items move.
            canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }

        // selected item
        if(selectedLayout != null){
	        canvas.save();
	        canvas.translate(0, bounds.top + scrollOffset);
	        selectedLayout.draw(canvas);
	        canvas.restore();
        }
    }

    /**
     * 开始滚动
     */
    final void startScrolling() {
        // Listeners hear one start per scroll session, however many drag events arrive.
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingStart();
        }
    }

    /**
     * 取消滚动消息
     */
    final void cancelScrollMessages() {
        scrollHandler.removeMessages(scrollMessage);
        scrollHandler.removeMessages(justifyMessage);
    }

    /**
     * 对齐当前项目的位置
     */
    final void justifyItem() {
        if(adapter == null){
        	return;
        }
        // The snap below starts the scroller at Y 0, so delta tracking restarts there.
        lastScrollY = 0;
        int offset = scrollOffset;
        int itemHeight = getItemHeight();
        // With a negative offset at item 0 of a non-cyclic wheel, the wheel is only scrolled back,
        // never stepped.
        boolean needtoscroll = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
        // More than half an item from rest steps to the neighbour: item height 80 and offset 50
        // give 50 - 81 = -31, so doScroll ends at 81, moves one item and keeps 1 px; an offset of
        // 30 scrolls back to 0.
        if ((isCyclic || needtoscroll) && Math.abs((float)offset) > itemHeight / 2.0f) {
            if (offset < 0){
            	offset += itemHeight + 1;
            }else{
            	offset -= itemHeight + 1;
            }
        }
        // An offset of 1 px or less ends the session at once.
        if (Math.abs(offset) > 1) {
            scroller.startScroll(0, 0, 0, offset, 600);
            scheduleScroll(justifyMessage);
        }else{
        	stopScrolling();
        }
    }

    /**
     * 发送滚动消息
     * @param message the message ID
     */
    void scheduleScroll(int message) {
        // Cancelling first keeps a single message chain running.
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }
    
    /**
     * 停止滚动
     */
    void stopScrolling() {
        if (isScrolling) {
            isScrolling = false;
            notifyScrollingEnd();
        }
        // Resetting zeroes scrollOffset and drops the layouts, so the resting item is redrawn in
        // its selected form.
        resetLayouts();
        invalidate();
    }

    /**
     * 滚动指定的项目数
     * @param itemsToScroll 滚动的项目数
     * @param time 滚动时间
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        lastScrollY = scrollOffset;
        int offset = itemsToScroll * getItemHeight();
        // The scroller runs from the current offset to itemsToScroll item heights over the given
        // time; the handler turns its progress into doScroll calls.
        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        scheduleScroll(scrollMessage);
        startScrolling();
    }

    /**
     * 滚动
     * @param delta the scrolling value
     */
    void doScroll(int delta) {
        scrollOffset += delta;

        int itemHeight = getItemHeight();
        // Integer division counts the whole items in the offset: item height 80, current item 5
        // and offset 170 give count 2, position 3 and 10 px left over.
        int count = scrollOffset / itemHeight;
        int pos = currentItem - count;
        if (isCyclic && adapter.getItemsCount() > 0) {
        	//处理变化的位置
            while (pos < 0) {
                pos += adapter.getItemsCount();
            }
            pos %= adapter.getItemsCount();
        } else if (isScrolling) {
        	//限定位置
            if (pos < 0) {
                // While dragging a non-cyclic wheel, the position is clamped and count shrinks to
                // match, so the excess stays as overscroll: current 1 and offset 250 give position
                // 0 and 170 px.
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemsCount()) {
                count = currentItem - adapter.getItemsCount() + 1;
                pos = adapter.getItemsCount() - 1;
            }
        } else {
            // consider bounds
            pos = Math.min(Math.max(pos,0), adapter.getItemsCount()-1);
        }

        // setCurrentItem resets scrollOffset to 0, so the value is saved here and reapplied below.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        // update offset
        scrollOffset = offset - count * itemHeight;
        if (scrollOffset > getHeight()) {
            // An offset beyond the view height folds into the band just above it: height 400 and
            // offset 900 give 900 % 400 + 400 = 500.
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * 得到项目文字的最大长度
     * @return the maximum length
     */
    private int getMaxTextLength() {
        WheelAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }

        // A positive adapter length wins; otherwise the longest text from currentItem -
        // visibleItems / 2 to currentItem + visibleItems - 1, clamped to the list, decides, e.g.
        // items 8 to 14 for current 10.
        int adapterLength = adapter.getMaximumLength();
        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemsCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        return maxText != null ? maxText.length() : 0;
    }
 
    /**
     * Обработчик触摸事件
     * @param event the event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Events reach the gesture detector only when an adapter is set; an ACTION_UP it does not
    	// consume, such as the end of a drag, snaps the wheel. Returning true keeps the touch
    	// stream coming.
    	if(getAdapter()!= null && !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP){
			justifyItem();		
		}
    	return true;
    }
    
    /**
     * Отрисовка内容
     * @param canvas the canvas for drawing
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layouts are rebuilt lazily after resetLayouts; if no item width was ever measured,
        // measureWidth runs now with the current width as exact.
        if (itemsLayout == null) {
            if (itemsWidth == 0) {
                measureWidth(getWidth(),MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemsWidth, labelWidth);
            }
        }
        // Drawing goes in layers: highlight band, items, selected item and label, then shadows on
        // top.
        drawCenterDrawable(canvas);

        if (itemsWidth > 0) {
            canvas.save();
            canvas.translate(2, -2);;
            drawItems(canvas);
            drawLabelAndSelected(canvas);
            canvas.restore();
        }
        drawShadows(canvas);
    }
    
    /**
     * 重置布局
     */
    private void resetLayouts() {
        // Also zeroes scrollOffset, so a caller in the middle of a scroll must save it first;
        // itemHeight and labelLayout are kept.
        itemsLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }
}
