/*
 * Holds the chart's colors, sizes and drawable resource ids for a light (WHITE) or dark (BLACK)
 * theme in one static, swappable ThemeConfig. The outer Builder builds Common first and hands it
 * to the Kline, LineType, IndexType, MarkerView and AVG builders, which copy some of its values;
 * IndexSetting and IndividualDetailConfig are built from the theme alone. Each nested builder
 * fills its public int fields in a switch on the theme. setThemeConfig replaces the whole static
 * instance, so code reads ThemeConfig.themeConfig to get the current theme.
 */
package com.sina.lcs.stock_chart.theme;

import android.graphics.Color;

import com.sina.lcs.quotation.R;

public class ThemeConfig
{
    /**
     * Each section is set by Builder.build, and none is null once build returns.
     */
    public Common common;
    public Kline kline;
    public LineType lineType;
    public IndexType indexType;
    public MarkerView markerView;
    public AVG avg;
    public IndexSetting indexSetting;
    public IndividualDetailConfig individualDetailConfig;

    /**
     * Starts as the WHITE theme when the class loads, so readers get values before any call to
     * setThemeConfig.
     */
    public static ThemeConfig themeConfig = new Builder(Theme.WHITE).build();

    /**
     * Builds a new config and swaps the static reference; code that kept the earlier config or one
     * of its sections still holds the old values and must read themeConfig again to follow the
     * switch.
     */
    public static void setThemeConfig(Theme theme)
    {
        themeConfig = new Builder(theme).build();
    }

    /**
     * The theme must not be null, because every nested build switches on it and a switch on a null
     * enum throws NullPointerException.
     */
    static class Builder
    {
        private Theme theme;

        public Builder(Theme theme)
        {
            this.theme = theme;
        }


        /**
         * Returns a new, fully filled ThemeConfig on each call; nothing is cached, so two builds
         * with one theme give equal but separate objects.
         */
        public ThemeConfig build()
        {
            ThemeConfig config = new ThemeConfig();
            // Common has to be built first: the five builders after it read its fields, and with
            // config.common still null they would throw NullPointerException.
            config.common = new Common.Builder(theme).build();
            config.kline = new Kline.Builder(theme, config.common).build();
            config.lineType = new LineType.Builder(theme, config.common).build();
            config.indexType = new IndexType.Builder(theme, config.common).build();
            config.markerView = new MarkerView.Builder(theme, config.common).build();
            config.avg = new AVG.Builder(theme, config.common).build();
            // These two sections take only the theme and do not depend on Common.
            config.indexSetting = new IndexSetting.Builder(theme).build();
            config.individualDetailConfig = new IndividualDetailConfig.Builder(theme).build();
            return config;
        }
    }


    /**
     * Both themes set the tab colors; the black theme uses the same tab colors as white.
     */
    public static class IndividualDetailConfig
    {
        public int backgroundColor;
        public int textLabel;
        /**
         * A plain number, 11 on WHITE and 14 on BLACK; its unit depends on the code that applies
         * it.
         */
        public int fiveOrderTextSize;
        public int neutralColor;
        public int tabBackGroundNormal;
        /**
         * Eight hex digits parse as alpha then RGB, so "#fffafafa" has alpha ff and is opaque.
         */
        public int tabBacgGroundChecked;
        public int tabTextColorNormal;
        public int tabTextColorChecked;

        static class Builder
        {
            private Theme theme;

            public Builder(Theme theme)
            {
                this.theme = theme;
            }

            public IndividualDetailConfig build()
            {
                IndividualDetailConfig individualDetailConfig = new IndividualDetailConfig();
                // Unlike the other builders, this switch names both themes and has no default
                // branch, so a Theme value matching neither case would leave every field at 0,
                // which Color reads as fully transparent black.
                switch (theme)
                {
                    case WHITE:
                        individualDetailConfig.backgroundColor = Color.parseColor("#e6e6e6");
                        individualDetailConfig.textLabel = Color.parseColor("#333333");
                        individualDetailConfig.fiveOrderTextSize = 11;
                        individualDetailConfig.neutralColor = Color.parseColor("#e6e6e6");
                        individualDetailConfig.tabBackGroundNormal = Color.parseColor("#ffffff");
                        individualDetailConfig.tabBacgGroundChecked = Color.parseColor("#fffafafa");
                        individualDetailConfig.tabTextColorNormal = Color.parseColor("#333333");
                        individualDetailConfig.tabTextColorChecked = Color.parseColor("#ff3333");
                        break;
                    case BLACK:
                        // Beyond the tabs, backgroundColor and neutralColor also match WHITE; only
                        // textLabel and fiveOrderTextSize change.
                        individualDetailConfig.backgroundColor = Color.parseColor("#e6e6e6");
                        individualDetailConfig.textLabel = Color.parseColor("#999999");
                        individualDetailConfig.fiveOrderTextSize = 14;
                        individualDetailConfig.neutralColor = Color.parseColor("#e6e6e6");
                        individualDetailConfig.tabBackGroundNormal = Color.parseColor("#ffffff");
                        individualDetailConfig.tabBacgGroundChecked = Color.parseColor("#fffafafa");
                        individualDetailConfig.tabTextColorNormal = Color.parseColor("#333333");
                        individualDetailConfig.tabTextColorChecked = Color.parseColor("#ff3333");
                        break;
                }
                return individualDetailConfig;
            }
        }

    }

    public static class IndexSetting
    {

        public int index_name_background;
        public int index_name_color;

        public int reset_btn_background;
        public int reset_btn_color;

        public int background;
        public int setting_name_color;
        public int setting_value_color;

        public int cancel_btn_background;
        public int cancel_btn_color;

        public int confirm_btn_background;
        public int confirm_btn_color;
        public int seek_bar_line_color;

        /**
         * Holds a drawable resource id rather than a color, chosen per theme.
         */
        public int btn_setting_enable;

        static class Builder
        {
            private Theme theme;

            public Builder(Theme theme)
            {
                this.theme = theme;
            }

            public IndexSetting build()
            {
                IndexSetting indexSetting = new IndexSetting();
                // WHITE takes the light palette; any other value, which in the Theme enum shown is
                // BLACK, falls to default and takes the dark one.
                switch (theme)
                {
                    case WHITE:
                        indexSetting.index_name_background = Color.parseColor("#ffffff");
                        indexSetting.index_name_color = Color.parseColor("#585d66");
                        indexSetting.reset_btn_background = Color.parseColor("#AAAAAA");
                        indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.background = Color.parseColor("#F5F5F5");
                        indexSetting.setting_name_color = Color.parseColor("#C9C9C9");
                        indexSetting.setting_value_color = Color.parseColor("#666666");
                        indexSetting.cancel_btn_background = Color.parseColor("#AAAAAA");
                        indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.confirm_btn_background = Color.parseColor("#AAAAAA");
                        // On WHITE the confirm button keeps the same gray background as reset and
                        // cancel and differs from them only by its blue text.
                        indexSetting.confirm_btn_color = Color.parseColor("#2987EE");
                        indexSetting.seek_bar_line_color = Color.parseColor("#cccccc");
                        indexSetting.btn_setting_enable = R.drawable.lcs_quotation_index_setting_white;
                        break;

                    default:
                        // In the dark palette index_name_background and background share #2a2e36,
                        // so the name row and the panel use one color.
                        indexSetting.index_name_background = Color.parseColor("#2a2e36");
                        indexSetting.index_name_color = Color.parseColor("#c9c9c9");
                        indexSetting.reset_btn_background = Color.parseColor("#373c45");
                        indexSetting.reset_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.background = Color.parseColor("#2a2e36");
                        indexSetting.setting_name_color = Color.parseColor("#666666");
                        indexSetting.setting_value_color = Color.parseColor("#c9c9c9");
                        indexSetting.cancel_btn_background = Color.parseColor("#3c4045");
                        indexSetting.cancel_btn_color = Color.parseColor("#FFFFFF");
                        indexSetting.confirm_btn_background = Color.parseColor("#0b9328");
                        indexSetting.confirm_btn_color = Color.parseColor("#FFFFFF");
                        // Color.GRAY is a framework constant rather than a parsed string, the only
                        // such value in this section.
                        indexSetting.seek_bar_line_color = Color.GRAY;
                        indexSetting.btn_setting_enable = R.drawable.lcs_quotation_index_setting_black;
                        break;
                }
                return indexSetting;
            }
        }

    }


    /**
     * Later builders read these values: Kline, LineType and AVG copy background in both themes,
     * IndexType copies it only on WHITE, MarkerView copies it only in the dark theme, and
     * MarkerView also copies up_color, eq_color and down_color.
     */
    public static class Common
    {
        public int background;
        public int up_color;
        public int eq_color;
        public int down_color;

        public int k_line_type_tab_background;

        public int line_min_change_background;
        public int line_min_change_text_color;

        public int net_remind_background;
        /**
         * net_remind_image and to_landscape_drawable hold drawable resource ids in int fields next
         * to the colors.
         */
        public int net_remind_image;


        public int to_landscape_drawable;
        public int gkp_zjlx_des;

        static class Builder
        {
            private Theme theme;

            public Builder(Theme theme)
            {
                this.theme = theme;
            }

            public Common build()
            {
                Common common = new Common();
                switch (theme)
                {
                    case WHITE:
                        common.gkp_zjlx_des = Color.parseColor("#2100FF");
                        // "#FAFAFCFF" has eight digits and parses as alpha 0xFA, which is 250 of
                        // 255 and nearly opaque, followed by RGB FAFCFF.
                        common.k_line_type_tab_background = Color.parseColor("#FAFAFCFF");
                        common.line_min_change_background = Color.parseColor("#ffffff");
                        common.line_min_change_text_color = Color.parseColor("#333333");
                        common.net_remind_background = Color.parseColor("#ffffff");
                        // Both themes use the same net-remind drawable; only to_landscape_drawable
                        // switches between two image ids.
                        common.net_remind_image = R.drawable.lcs_quotation_net_remind_black;
                        common.to_landscape_drawable = R.drawable.lcs_quotation_img_to_landscape;
                        common.background = Color.parseColor("#ffffff");
                        common.up_color = Color.parseColor("#F74143");
                        common.eq_color = Color.parseColor("#A5A5A5");
                        common.down_color = Color.parseColor("#19BD7A");
                        break;
                    // The dark branch sets the same eleven fields as WHITE in a different order
                    // and changes only net_remind_background, to_landscape_drawable, background
                    // and eq_color.
                    default:
                        common.gkp_zjlx_des = Color.parseColor("#2100FF");
                        common.k_line_type_tab_background = Color.parseColor("#FAFAFCFF");
                        common.line_min_change_text_color = Color.parseColor("#333333");
                        common.net_remind_background = Color.parseColor("#161616");
                        common.line_min_change_background = Color.parseColor("#ffffff");
                        common.net_remind_image = R.drawable.lcs_quotation_net_remind_black;
                        common.to_landscape_drawable = R.drawable.lcs_quotation_img_to_landscape_black;
                        common.background = Color.parseColor("#11151a");
                        common.up_color = Color.parseColor("#F74143");
                        // eq_color becomes pure white on the dark background, and MarkerView's
                        // value_eq_color follows it.
                        common.eq_color = Color.WHITE;
                        common.down_color = Color.parseColor("#19BD7A");
                        break;
                }
                return common;
            }
        }
    }


    public static class Kline
    {

        public int background;
        public int left_axis_label_color;
        public int bottom_axis_label_color;
        public int bottom_axis_background;

        public int border_color;
        public int grid_color;
        public int bottom_axis_line_color;

        public int candle_increasing_color;//涨的颜色
        public int candle_decreasing_color;//跌的颜色
        public int candle_immobile_color;//涨跌幅为0.00时，k线颜色

        public int high_light_color;
        public int high_light_label_color;
        public int high_light_label_bg_color;


        static class Builder
        {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common)
            {
                this.theme = theme;
                this.common = common;
            }


            /**
             * Needs the Common passed to the constructor to be non-null, since both branches read
             * common.background.
             */
            public Kline build()
            {
                Kline kline = new Kline();
                switch (theme)
                {
                    case WHITE:
                        // Copying background from Common keeps the K-line area and Common in step
                        // whenever Common's background changes.
                        kline.background = common.background;
                        kline.left_axis_label_color = Color.parseColor("#808080");
                        kline.bottom_axis_label_color = Color.parseColor("#B3B3B3");
                        // The chained assignment evaluates right to left, so all three fields get
                        // #E6E6E6; on WHITE the axis line matches the grid, while the default
                        // branch gives it #B3B3B3.
                        kline.bottom_axis_line_color = kline.grid_color = kline.border_color = Color.parseColor("#E6E6E6");
                        // Candle colors repeat Common's up and down values as literals instead of
                        // reading common, so a change to Common.up_color or down_color does not
                        // reach the candles.
                        kline.candle_increasing_color = Color.parseColor("#F74143");
                        kline.candle_decreasing_color = Color.parseColor("#19BD7A");
                        kline.candle_immobile_color = Color.parseColor("#999999");
                        kline.bottom_axis_background = Color.parseColor("#f5f7ff");
                        kline.high_light_color = Color.parseColor("#000000");
                        kline.high_light_label_color = Color.parseColor("#333333");
                        kline.high_light_label_bg_color = Color.parseColor("#F0F0F0");
                        break;
                    default:
                        kline.background = common.background;
                        kline.left_axis_label_color = Color.parseColor("#808080");
                        kline.bottom_axis_label_color = Color.parseColor("#666666");
                        kline.bottom_axis_line_color = Color.parseColor("#B3B3B3");
                        // bottom_axis_background keeps the light #f5f7ff used on WHITE, even in
                        // the dark theme.
                        kline.bottom_axis_background = Color.parseColor("#f5f7ff");
                        kline.border_color = kline.grid_color = Color.parseColor("#E6E6E6");
                        // The dark branch uses the framework constants RED, GREEN and WHITE, so
                        // its candle up and down colors differ from MarkerView's value_up_color
                        // and value_down_color, while the flat color matches eq_color.
                        kline.candle_increasing_color = Color.RED;
                        kline.candle_decreasing_color = Color.GREEN;
                        kline.candle_immobile_color = Color.WHITE;
                        kline.high_light_color = Color.WHITE;
                        // Dark highlight labels are white text on #ff3333, the reverse of WHITE's
                        // dark #333333 text on light #F0F0F0.
                        kline.high_light_label_color = Color.parseColor("#ffffff");
                        kline.high_light_label_bg_color = Color.parseColor("#ff3333");
                        break;
                }
                return kline;
            }

        }

    }


    public static class LineType
    {
        public int background;
        public int text_color;
        public int selected_text_color;
        public int selected_background;

        public int selected_border_color;
        public int border_color;
        public int selected_border_width;
        public int border_width;

        public int text_size;


        static class Builder
        {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common)
            {
                this.theme = theme;
                this.common = common;
            }


            public LineType build()
            {
                LineType type = new LineType();
                // Both branches assign identical literals and differ only through
                // common.background, so an edit made in one branch does not reach the other theme
                // unless it is repeated there.
                switch (theme)
                {
                    case WHITE:
                        type.background = common.background;
                        type.selected_background = Color.parseColor("#FAFAFC");

                        type.text_color = Color.parseColor("#808080");
                        type.selected_text_color = Color.parseColor("#F74143");

                        type.selected_border_color = Color.parseColor("#F74143");
                        type.border_color = Color.parseColor("#ffdddddd");
                        // Widths and text size are plain numbers whose units depend on the drawing
                        // code that reads them; the selected border, 2, is twice the normal 1.
                        type.border_width = 1;
                        type.selected_border_width = 2;
                        type.text_size = 14;
                        break;
                    default:
                        type.background = common.background;
                        type.selected_background = Color.parseColor("#FAFAFC");

                        type.text_color = Color.parseColor("#808080");
                        type.selected_text_color = Color.parseColor("#F74143");

                        type.selected_border_color = Color.parseColor("#F74143");
                        type.border_color = Color.parseColor("#ffdddddd");
                        type.border_width = 1;
                        type.selected_border_width = 2;
                        type.text_size = 14;
                        break;
                }
                return type;
            }

        }
    }


    public static class IndexType
    {

        public int background;
        public int text_color;
        public int text_selected_color;
        public int selected_background;

        public int selected_border_color;
        public int border_color;
        public int selected_border_width;
        public int border_width;


        static class Builder
        {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common)
            {
                this.theme = theme;
                this.common = common;
            }


            public IndexType build()
            {
                IndexType type = new IndexType();
                switch (theme)
                {
                    case WHITE:
                        type.background = common.background;
                        // On WHITE both backgrounds follow Common; the default branch sets #1d2228
                        // directly, which is not Common's dark #11151a.
                        type.selected_background = common.background;

                        type.text_color = Color.parseColor("#666666");
                        type.text_selected_color = Color.parseColor("#ff3333");

                        type.selected_border_color = Color.parseColor("#ff3333");
                        type.border_color = Color.parseColor("#ffdddddd");
                        // A selected item gets a border width of 3 against 1 for the rest, the
                        // same in both themes.
                        type.selected_border_width = 3;
                        type.border_width = 1;
                        break;
                    default:
                        type.background = Color.parseColor("#1d2228");
                        type.selected_background = Color.parseColor("#1d2228");

                        type.text_color = Color.parseColor("#666666");
                        // parseColor ignores hex letter case, so "#FF3333" gives the same color as
                        // WHITE's "#ff3333".
                        type.text_selected_color = Color.parseColor("#FF3333");

                        type.selected_border_color = Color.parseColor("#FF3333");
                        type.border_color = Color.parseColor("#ffdddddd");
                        type.selected_border_width = 3;
                        type.border_width = 1;
                        break;
                }
                return type;
            }


        }

    }


    public static class MarkerView
    {
        public int background;
        public int title_color;
        public int label_color;
        public int value_up_color;
        public int value_eq_color;
        public int value_down_color;
        public int border_color;

        static class Builder
        {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common)
            {
                this.theme = theme;
                this.common = common;
            }


            /**
             * Needs a non-null Common, because both branches read its up, eq and down colors.
             */
            public MarkerView build()
            {
                MarkerView markerView = new MarkerView();
                switch (theme)
                {
                    case WHITE:

                        // On WHITE the background is a fixed near-white rather than Common's,
                        // while the dark branch reuses common.background.
                        markerView.background = Color.parseColor("#fafafa");
                        markerView.border_color = Color.parseColor("#B3B3B3");
                        markerView.title_color = Color.parseColor("#585d66");
                        markerView.label_color = Color.parseColor("#333333");
                        // Value colors come from Common in both branches, so they always equal
                        // Common's up_color, eq_color and down_color.
                        markerView.value_up_color = common.up_color;
                        markerView.value_eq_color = common.eq_color;
                        markerView.value_down_color = common.down_color;

                        break;
                    default:
                        markerView.background = common.background;
                        markerView.border_color = Color.parseColor("#B3B3B3");
                        // The title turns white on the dark background, but label_color stays
                        // #333333 in both themes.
                        markerView.title_color = Color.parseColor("#ffffff");
                        markerView.label_color = Color.parseColor("#333333");
                        markerView.value_up_color = common.up_color;
                        markerView.value_eq_color = common.eq_color;
                        markerView.value_down_color = common.down_color;

                        break;
                }
                return markerView;
            }
        }
    }


    public static class AVG
    {

        public int background;
        public int left_axis_label_color_up;//上坐标文字颜色
        public int left_axis_label_color;//左坐标文字颜色
        public int left_axis_label_color_below;

        public int bottom_axis_label_color;//下坐标颜色
        public int bottom_axis_background;//下坐标颜色

        public int bottom_axis_line_color;//坐标边框
        public int grid_color;//中间网格线
        public int border_color;//坐标边框颜色

        public int high_light_color;//高亮线
        public int high_light_label_color;//高亮文字
        public int high_light_label_bg_color;//高亮文字背景

        public int volume_line_color;
        public int avg_line_color;

        public int close_line_color;
        public int close_line_fill_color;
        static class Builder
        {
            private Theme theme;
            private Common common;

            public Builder(Theme theme, Common common)
            {
                this.theme = theme;
                this.common = common;
            }


            /**
             * Needs a non-null Common, since both branches read common.background.
             */
            public AVG build()
            {
                AVG avg = new AVG();
                switch (theme)
                {
                    case WHITE:
                        // Both branches share background through Common, the three axis label
                        // colors, the bottom axis values, the gray line trio and the fill color;
                        // only the highlight, volume, avg and close line colors change.
                        avg.background = common.background;
                        // The up and below label colors repeat Common's up and down literals
                        // instead of reading common.
                        avg.left_axis_label_color_up = Color.parseColor("#F74143");
                        avg.left_axis_label_color = Color.parseColor("#808080");
                        avg.left_axis_label_color_below = Color.parseColor("#19BD7A");
                        avg.bottom_axis_label_color = Color.parseColor("#808080");
                        avg.bottom_axis_background = Color.parseColor("#f5f7ff");
                        avg.bottom_axis_line_color = avg.grid_color = avg.border_color = Color.parseColor("#E6E6E6");
                        // All three highlight colors equal Kline's on both themes, each set here
                        // as its own literal.
                        avg.high_light_color = Color.parseColor("#000000");
                        avg.high_light_label_color = Color.parseColor("#333333");
                        avg.high_light_label_bg_color = Color.parseColor("#F0F0F0");
                        avg.volume_line_color = Color.parseColor("#2987ee");
                        avg.avg_line_color = Color.parseColor("#ff8300");
                        avg.close_line_color = Color.parseColor("#2987ee");
                        // The fill alpha is 0x9d, 157 of 255 or about 62 percent, so the area fill
                        // is partly transparent.
                        avg.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                    default:
                        avg.background = common.background;
                        avg.left_axis_label_color_up = Color.parseColor("#F74143");
                        avg.left_axis_label_color = Color.parseColor("#808080");
                        avg.left_axis_label_color_below = Color.parseColor("#19BD7A");
                        avg.bottom_axis_label_color = Color.parseColor("#808080");
                        avg.bottom_axis_background = Color.parseColor("#f5f7ff");
                        avg.bottom_axis_line_color = avg.grid_color = avg.border_color = Color.parseColor("#E6E6E6");
                        avg.high_light_color = Color.WHITE;
                        avg.high_light_label_color = Color.parseColor("#ffffff");
                        avg.high_light_label_bg_color = Color.parseColor("#ff3333");
                        // This eight-digit value has alpha ff, so the volume line stays opaque.
                        avg.volume_line_color = Color.parseColor("#ff336699");
                        avg.avg_line_color = Color.parseColor("#93ac01");

                        avg.close_line_color = Color.parseColor("#ff6600");
                        avg.close_line_fill_color = Color.parseColor("#9d34798f");
                        break;
                }
                return avg;
            }

        }


    }


    /**
     * Builders with a default branch give every value other than WHITE the dark palette, while
     * IndividualDetailConfig's switch names BLACK directly.
     */
    public enum Theme
    {
        BLACK, WHITE
    }

}
