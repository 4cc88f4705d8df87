/*
 * Extends the library line renderer to draw a pulsing dot on the last point of the intraday line.
 * drawExtras reads that point from the line buffer and draws a solid dot plus a translucent halo
 * sized or faded by the increase field. It then posts a message to a Handler whose callback steps
 * the animation and invalidates a small square around the dot, which leads to the next draw.
 * setStopDraw drops the handler so no further frames are scheduled; setCanDrawAnimCircle gates the
 * drawing.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.pelrezo.framework.util.DensityUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分时图像点呼吸动画
 */
public class AvgLineChartRenderer extends LineChartRenderer {
    /**
     * Animation progress. In the growing phase it rises from 0 towards 1 in steps of 0.015; in the
     * shrinking phase it falls from 0.22 to 0 in steps of 0.003.
     */
    private float increase;//放大系数
    private boolean increaseState = true;//放大或缩小状态
    /**
     * Pixel position of the last drawn dot, shared with the callback so it can invalidate just
     * that area.
     */
    private int xPos, yPos;
    private Paint mCirclePaint;
    private Paint mACirclePaint;
    /**
     * Atomic so the flag can be set from another thread while the UI thread draws.
     */
    private AtomicBoolean canDrawAnimCircle = new AtomicBoolean(true);
    private View chart;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (xPos > 0 && yPos > 0) {
                // Invalidates a 60 px square centred on the dot instead of the whole chart; it is
                // skipped until a dot has been drawn at a positive position.
                chart.postInvalidate(xPos - 30, yPos - 30, xPos + 30, yPos + 30);
            }
            if (msg == null) {
                return false;
            }
            // Growing: once increase reaches 1 the phase flips and increase restarts at 0.22, the
            // halo alpha factor. Shrinking: it falls to 0, then flips back to growing.
            if(msg.what == 0){//按照这里进行增大和缩小的判断
                if(increaseState){
                    if(increase < 1f){
                        increase += 0.015;
                    }
                    if(increase >= 1f){
                        increaseState = !increaseState;
                        increase = 0.22f;
                    }
                }else{
                    if(increase > 0.22){
                        increase = 0.22f;
                    }
                    if(increase > 0f){//这里不使用"increase>=0f"是避免快速切换时,increase由一负数变成0
                        increase -= 0.003;
                    }
                    if(increase <= 0f){
                        increaseState = !increaseState;
                        increase = 0f;
                    }
                }
            }
            // At the start of a cycle (increase 0, growing), a message is also queued with a 1000
            // ms delay.
            if(handler!=null && increase==0f && increaseState){
                //当前动画播放完成,下次动画在1s后执行,因此使用了handler的delayMessage
                handler.sendEmptyMessageDelayed(0,1000);
            }
            return true;
        }
    };
    private Handler handler = new Handler(callback);

    public AvgLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, View chartForInvkeView) {
        super(chart, animator, viewPortHandler);
        this.chart = chartForInvkeView;
        //初始化画笔
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mACirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mACirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint.setAlpha(56);//占比22%
    }

    /**
     * After this call handler and callback are null and are never recreated, so drawExtras stops
     * drawing the dot and scheduling frames for this renderer instance.
     */
    public void setStopDraw(){
        if (handler!=null){
            handler.removeMessages(1);
        }
        handler = null;
        callback = null;
    }

    public void setCanDrawAnimCircle(boolean isCanDraw) {
        canDrawAnimCircle.set(isCanDraw);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        // When disabled, only the library extras are drawn and no animation message is posted.
        if (!canDrawAnimCircle.get()) {
            return;
        }
        if (handler != null) {
            // Pending frame messages are removed before a new one is sent, so repeated draws do
            // not pile up messages.
            handler.removeMessages(0);
        }
        int max = mLineBuffer.length;
        // min is twice the doubled point count; e.g. mXBounds.range 9 gives min 40, so the dot
        // uses buffer entries 38 and 39. The buffer must be longer than min for any dot to be
        // drawn.
        int min = Math.max((mXBounds.range + 1) * 2, 2) * 2;
        if (max > min) {
            //得到坐标点
            xPos = (int) mLineBuffer[min - 2];
            yPos = (int) mLineBuffer[min - 1];
            //绘制
            // 当处于涨跌停，折线图的点位于边界时，这个小球要被截去一半，因此当点的x值加上小球的半径逼近右边界时小球不再绘制
            if (xPos + 10 < mViewPortHandler.contentRight() && handler!=null) {
                c.drawCircle(xPos, yPos, (int) DensityUtil.convertDpToPixels(chart.getContext(),2.5f), mCirclePaint);
                if(increaseState){
                    mACirclePaint.setAlpha(56);//占比22%
                    // Growing halo keeps alpha 56 while its radius goes from 2.5 dp at increase 0
                    // to 6.5 dp at increase 1.
                    c.drawCircle(xPos,yPos,(int)DensityUtil.convertDpToPixels(chart.getContext(),increase*4+2.5f),mACirclePaint);
                }else{
                    // Shrinking halo stays at 6.5 dp and fades; alpha runs from 0.22 × 255 = 56
                    // down to 0.
                    mACirclePaint.setAlpha((int) (increase*255));
                    c.drawCircle(xPos,yPos,(int)DensityUtil.convertDpToPixels(chart.getContext(),6.5f),mACirclePaint);
                }
                handler.sendEmptyMessage(0);
            }
        }
    }
}
