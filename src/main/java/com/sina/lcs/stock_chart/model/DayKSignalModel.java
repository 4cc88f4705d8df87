/*
 * Holds one response as plain beans that expose only getters; besides the list initializers, only
 * setIs_subscription changes a field. For the parcel, writeToParcel hands the whole object graph
 * to Java serialization and CREATOR reads it back as a new graph. Every nested bean must therefore
 * stay Serializable, or writing the parcel fails with a RuntimeException.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日K信号 of a stock (reqStockInfoSignal): the technical signals of the day with their statistics,
 * the further-learning links, the quote tip (optional_guidance), the 神奇区间 (key dates drawn on the day-K chart), the 多空 trend
 * and its price lines (sub), and the short texts of the order-book flipper (stock_wave).
 * It travels to the landscape chart as a Parcelable; the beans are carried as Serializable.
 */
public class DayKSignalModel implements Parcelable, Serializable {

    /**
     * Starts as an empty list, unlike advanced_learning, so a model from the no-argument
     * constructor returns an empty list here rather than null.
     */
    private List<SignalBean> signal = new ArrayList<>();
    /**
     * Null until filled, so callers check it before iterating.
     */
    private List<AdvancedLearningBean> advanced_learning;
    private MagicalRangeBean magical_range;
    private StockTrendBean stock_trend;
    /**
     * Also starts empty, so a model without wave texts yields an empty flipper list.
     */
    private List<StockWaveBean> stock_wave = new ArrayList<>();
    private SubBean sub;
    /**
     * Plain text that can be null when the response has no tip.
     */
    private String optional_guidance;

    /**
     * The list itself is returned, not a copy, so a caller's change to it changes this model and
     * what a later parcel carries.
     */
    public List<SignalBean> getSignal() {
        return signal;
    }

    public List<AdvancedLearningBean> getAdvanced_learning() {
        return advanced_learning;
    }

    public MagicalRangeBean getMagical_range() {
        return magical_range;
    }

    public StockTrendBean getStock_trend() {
        return stock_trend;
    }

    public List<StockWaveBean> getStock_wave() {
        return stock_wave;
    }

    public SubBean getSub() {
        return sub;
    }

    /** The short tip shown over the quote (小报价tips). */
    public String getOptional_guidance() {
        return optional_guidance;
    }

    /** A signal day: title, shown date, time (seconds) of the first signal, count and the signals. */
    public static class SignalBean implements Serializable {
        private String title;
        private String show_date;
        /**
         * Kept as text, so callers parse the seconds themselves.
         */
        private String time;
        /**
         * Read as given; nothing here ties it to the size of data.
         */
        private int count;
        /**
         * Null unless filled, and returned without copying.
         */
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public String getShow_date() {
            return show_date;
        }

        public String getTime() {
            return time;
        }

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One signal and its history: type "1" is a falling signal (dw_rate shown), others rising
         * (up_rate); how often it appeared, its average / largest rise and fall after, next-day
         * odds, and its explanation.
         */
        public static class DataBean implements Serializable {
            /**
             * Compared as text against "1", so a numeric 1 would not match.
             */
            private String type;
            private String title;
            private String describe;
            private String content;
            private String exist_num;
            private String up_rate;
            private String dw_rate;
            private String avg_chg;
            private String max_up_chg;
            private String max_dw_chg;
            private String next_up;
            private String next_dw;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getContent() {
                return content;
            }

            public String getExist_num() {
                return exist_num;
            }

            public String getUp_rate() {
                return up_rate;
            }

            public String getDw_rate() {
                return dw_rate;
            }

            public String getAvg_chg() {
                return avg_chg;
            }

            public String getMax_up_chg() {
                return max_up_chg;
            }

            public String getMax_dw_chg() {
                return max_dw_chg;
            }

            public String getNext_up() {
                return next_up;
            }

            public String getNext_dw() {
                return next_dw;
            }
        }
    }

    /** A further-learning link under the signals: title, text and where it leads. */
    public static class AdvancedLearningBean implements Serializable {
        private String title;
        private String content;
        private RouteBean route;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public RouteBean getRoute() {
            return route;
        }

        /** type "course", "planner" or "trend"; the course or planner id and its questions. */
        public static class RouteBean implements Serializable {
            private String type;
            /**
             * The id of the course or planner the route type points at, kept as text.
             */
            private String relation_id;
            private String index;
            /**
             * The array is returned as is, so writes through the getter reach this bean.
             */
            private String[] speechArray;

            public String getType() {
                return type;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public String getIndex() {
                return index;
            }

            public String[] getSpeechArray() {
                return speechArray;
            }
        }
    }

    /** 神奇区间: whether the user subscribed (1), its explanation and its key dates. */
    public static class MagicalRangeBean implements Serializable {
        /**
         * An int flag where 1 marks a subscription; other values are treated as not subscribed.
         */
        private int is_subscription;
        private String explain;
        private List<BeatDateBean> beat_date;

        public int getIs_subscription() {
            return is_subscription;
        }

        /**
         * The only mutator in the model, so a changed subscription state is kept on the instance
         * that is later parcelled.
         */
        public void setIs_subscription(int is_subscription) {
            this.is_subscription = is_subscription;
        }

        public String getExplain() {
            return explain;
        }

        public List<BeatDateBean> getBeat_date() {
            return beat_date;
        }

        /** A key date ("yyyy-MM-dd"); type "1" and the other types are marked differently. */
        public static class BeatDateBean implements Serializable {
            /**
             * Text in "yyyy-MM-dd" form; callers parse it to match chart bars.
             */
            private String date;
            private String type;

            public String getDate() {
                return date;
            }

            public String getType() {
                return type;
            }
        }
    }

    /** 多空 trend: is_show "zl" (pressure line) or another line, and its label. */
    public static class StockTrendBean implements Serializable {
        /**
         * A string code; "zl" selects the pressure line.
         */
        private String is_show;
        private String title;

        public String getIs_show() {
            return is_show;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One short text of the order-book flipper. */
    public static class StockWaveBean implements Serializable {
        private String app_article;

        public String getApp_article() {
            return app_article;
        }
    }

    /** Price lines of the trend: 压力 zl, 支撑 zc and the trade price. */
    public static class SubBean implements Serializable {
        /**
         * The three prices are strings, so callers parse them before placing lines on the chart.
         */
        private String zl;
        private String zc;
        private String trade;

        public String getZl() {
            return zl;
        }

        public String getZc() {
            return zc;
        }

        public String getTrade() {
            return trade;
        }
    }

    /**
     * Needed by serialization-based builders of the model; fields keep their initializers.
     */
    public DayKSignalModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole graph, nested beans included, in one serialized block.
        dest.writeSerializable(this);
    }

    public static final Creator<DayKSignalModel> CREATOR = new Creator<DayKSignalModel>() {
        @Override
        public DayKSignalModel createFromParcel(Parcel source) {
            // Returns a newly built graph, not the instance that was written; the cast holds
            // because only DayKSignalModel objects are written here.
            return (DayKSignalModel) source.readSerializable();
        }

        @Override
        public DayKSignalModel[] newArray(int size) {
            return new DayKSignalModel[size];
        }
    };
}
