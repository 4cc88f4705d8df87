/*
 * Danmu data for a chart: a list of DataBean entries and a list of plain strings, each Parcelable
 * and Serializable. DanmuModel and each of its three nested beans pairs a Parcel constructor with
 * a writeToParcel that must read and write the same fields in the same order. Nested beans are
 * rebuilt through their CREATOR or class loader. Null lists and null nested beans come back as
 * null rather than empty.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DanmuModel implements Parcelable, Serializable {

    /**
     * May be null; writeTypedList writes a null list as a marker, and createTypedArrayList reads
     * that back as null, not as an empty list.
     */
    private List<DataBean> barrage_list;
    /**
     * Written with writeStringList and read back as an ArrayList, with null preserved.
     */
    private List<String> barrage_pre_list;

    /**
     * Reads barrage_list and then barrage_pre_list, matching writeToParcel; swapping either side
     * breaks decoding.
     */
    protected DanmuModel(Parcel in) {
        // DataBean.CREATOR rebuilds each element that writeTypedList wrote.
        barrage_list = in.createTypedArrayList(DataBean.CREATOR);
        barrage_pre_list = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.barrage_list);
        dest.writeStringList(this.barrage_pre_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a DanmuModel through the protected Parcel constructor.
     */
    public static final Creator<DanmuModel> CREATOR = new Creator<DanmuModel>() {
        @Override
        public DanmuModel createFromParcel(Parcel source) {
            return new DanmuModel(source);
        }

        @Override
        public DanmuModel[] newArray(int size) {
            return new DanmuModel[size];
        }
    };

    /**
     * Returns the stored list itself, so a caller's changes alter this model.
     */
    public List<DataBean> getBarrage_list() {
        return barrage_list;
    }

    public void setBarrage_list(List<DataBean> barrage_list) {
        this.barrage_list = barrage_list;
    }

    public List<String> getBarrage_pre_list() {
        return barrage_pre_list;
    }

    public void setBarrage_pre_list(List<String> barrage_pre_list) {
        this.barrage_pre_list = barrage_pre_list;
    }

    /**
     * The nested beans are both Parcelable and Serializable, so a DanmuModel with comments can be
     * serialised.
     */
    public static class DataBean implements Parcelable, Serializable {

        /**
         * is_praise : false
         * type : planner
         * praise_num : 0
         * route :
         */

        private boolean is_praise;
        private String type;
        private String cmn_id;
        private int praise_num;
        private String content;
        private RouteBean route;
        private PlannerInfoBean planner_info;
        /**
         * Named values for type; compare them with equals, because type holds a parsed string.
         */
        public static final String TYPE_PLANNER = "planner";
        public static final String TYPE_USER = "user";

        /**
         * Must mirror writeToParcel: the flag, type, cmn_id, praise_num, content, route, then
         * planner_info.
         */
        protected DataBean(Parcel in) {
            // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            is_praise = in.readByte() != 0;
            type = in.readString();
            cmn_id = in.readString();
            praise_num = in.readInt();
            content = in.readString();
            // readParcelable needs RouteBean's class loader to resolve the class name that
            // writeParcelable stored; a null route goes out and comes back as null.
            route = in.readParcelable(RouteBean.class.getClassLoader());
            planner_info = in.readParcelable(PlannerInfoBean.class.getClassLoader());
        }

        /**
         * The only constructor besides the Parcel one; it leaves every field at its default:
         * false, 0 or null.
         */
        public DataBean() {}
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.is_praise ? 1 : 0));
            dest.writeString(this.type);
            dest.writeString(this.cmn_id);
            dest.writeInt(this.praise_num);
            dest.writeString(this.content);
            // flags pass through to the nested beans unchanged.
            dest.writeParcelable(this.route, flags);
            dest.writeParcelable(this.planner_info, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by DanmuModel when it reads barrage_list back from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RouteBean getRoute() {
            return route;
        }

        public void setRoute(RouteBean route) {
            this.route = route;
        }

        public PlannerInfoBean getPlanner_info() {
            return planner_info;
        }

        public void setPlanner_info(PlannerInfoBean planner_info) {
            this.planner_info = planner_info;
        }

        /**
         * Planner details held in DataBean.planner_info: the name, image and p_uid strings,
         * parcelled in that order.
         */
        public static class PlannerInfoBean implements Parcelable, Serializable {

            private String name;
            private String image;
            private String p_uid;

            /**
             * The only constructor; it reads name, image, then p_uid, the order in which
             * writeToParcel writes them.
             */
            protected PlannerInfoBean(Parcel in) {
                name = in.readString();
                image = in.readString();
                p_uid = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.image);
                dest.writeString(this.p_uid);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable finds this through reflection, as a public static field named
             * CREATOR.
             */
            public static final Creator<PlannerInfoBean> CREATOR = new Creator<PlannerInfoBean>() {
                @Override
                public PlannerInfoBean createFromParcel(Parcel source) {
                    return new PlannerInfoBean(source);
                }

                @Override
                public PlannerInfoBean[] newArray(int size) {
                    return new PlannerInfoBean[size];
                }
            };

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }
        }

        /**
         * Link data held in DataBean.route: the type, relation_id and url strings, parcelled in
         * that order.
         */
        public static class RouteBean implements Parcelable, Serializable {

            /**
             * type : group
             * relation_id : 111
             * url :
             */

            private String type;
            /**
             * Kept as a String, even though the sample above shows a number.
             */
            private String relation_id;
            private String url;

            /**
             * Reads type, relation_id, then url, the order writeToParcel writes them; both must
             * change together.
             */
            protected RouteBean(Parcel in) {
                type = in.readString();
                relation_id = in.readString();
                url = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.type);
                dest.writeString(this.relation_id);
                dest.writeString(this.url);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Builds RouteBean instances when DataBean reads its route field.
             */
            public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
                @Override
                public RouteBean createFromParcel(Parcel source) {
                    return new RouteBean(source);
                }

                @Override
                public RouteBean[] newArray(int size) {
                    return new RouteBean[size];
                }
            };

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
