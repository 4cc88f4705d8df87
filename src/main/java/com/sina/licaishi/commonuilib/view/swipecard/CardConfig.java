package com.sina.licaishi.commonuilib.view.swipecard;

public class CardConfig {

    /**
     * With 0 or less, OverlayCardLayoutManager lays out no cards.
     */
    public int maxShowCount;//最大堆叠层数
    /**
     * Card at depth i is scaled by 1 - i * scale, e.g. 0.05 gives 0.90 at depth 2.
     */
    public float scale;// Item 相对于前一个 Item 的缩小比例
    /**
     * Card at depth i is moved down i * transY.
     */
    public float transY;//每个item的偏移量
    public int dragDirs;
    public int swipeDirs;
    /**
     * Depth i uses entry i; deeper cards than entries reuse the last one.
     */
    public int[] cardBGResIds;//用于修改每个card的背景样式
    public int alphaBGViewResId;//蒙层View,滑动可显示该view透明度

    public static class Builder{
        /**
         * build returns this same instance, so later setter calls still change an already built
         * config.
         */
        private CardConfig cardConfig ;
        public Builder() {
            cardConfig = new CardConfig();
            cardConfig.alphaBGViewResId = 0;
        }

        /**
         * 设置最大堆叠层数
         * 默认没设置用 0
         * @param maxShowCount
         */
        public Builder setMaxShowCount(int maxShowCount) {
            cardConfig.maxShowCount = maxShowCount;
            return this;
        }

        /**
         * 设置 Item 相对于前一个 Item 的缩小比例
         * @param scale
         */
        public Builder setScale(float scale) {
            cardConfig.scale = scale;
            return this;
        }

        /**
         *设置 每层 Card的Y轴偏移量
         * @param transY
         */
        public Builder setTransY(float transY) {
            cardConfig.transY = transY;
            return this;
        }

        /**
         * 设置拖动的方向
         *
         * ItemTouchHelper.LEFT
         * ItemTouchHelper.RIGHT
         * ItemTouchHelper.UP
         * ItemTouchHelper.DOWN
         *
         * @param dragDirs ItemTouchHelper 对应方向的组合
         * @return
         */
        public Builder setDragDirs(int dragDirs){
            cardConfig.dragDirs = dragDirs;
            return this;
        }

        /**
         * 设置滑动的方向
         *
         * ItemTouchHelper.LEFT
         * ItemTouchHelper.RIGHT
         * ItemTouchHelper.UP
         * ItemTouchHelper.DOWN
         *
         * @param swipeDirs ItemTouchHelper 对应方向的组合
         * @return
         */
        public Builder setSwipeDirs(int swipeDirs){
            cardConfig.swipeDirs = swipeDirs;
            return this;
        }

        /**
         * 设置每层 Card 的背景样式
         * @param cardBGResIds
         * @return
         */
        public Builder setCardBGResIds(int[] cardBGResIds){
            cardConfig.cardBGResIds = cardBGResIds;
            return this;
        }

        /**
         * 设置蒙层背景Bg
         */
        public Builder setAlphaBGViewResId(int alphaBGViewResId){
            cardConfig.alphaBGViewResId = alphaBGViewResId;
            return this;
        }

        public CardConfig build(){
            return cardConfig;
        }
    }
}
