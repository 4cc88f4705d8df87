/*
 * A banner model made Parcelable as a three-level tree: TDBanner wraps one Android entry, and
 * Android holds remark, image, an is_td int and a Router of four strings. At each level,
 * writeToParcel and the protected Parcel constructor handle the fields in the same order. Nested
 * objects go through writeParcelable/readParcelable with the child class's loader. Parcel rebuilds
 * each level through that level's CREATOR.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TDBanner implements Parcelable {
    /**
     * Null unless set or restored from a parcel that carried an entry.
     */
    private Android android;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    /**
     * readParcelable returns null where null was written, so android may be null after restoring;
     * passing the Android class loader lets Parcel find the nested type.
     */
    protected TDBanner(Parcel in) {
        android = in.readParcelable(Android.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(android, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks this field up by its exact name CREATOR; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<TDBanner> CREATOR = new Creator<TDBanner>() {
        @Override
        public TDBanner createFromParcel(Parcel in) {
            return new TDBanner(in);
        }

        @Override
        public TDBanner[] newArray(int size) {
            return new TDBanner[size];
        }
    };

    /**
     * Follows its parent's pattern: its strings are written first, then the Router child is
     * written with the same flags.
     */
    public static class Android implements Parcelable {

        private String remark;
        private String image;
        private int is_td;
        private Router router;

        public void setIs_td(int is_td) {
            this.is_td = is_td;
        }

        public int getIs_td() {
            return is_td;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Router getRouter() {
            return router;
        }

        public void setRouter(Router router) {
            this.router = router;
        }

        /**
         * Reads in the order writeToParcel writes; reordering either side shifts every later
         * value, e.g. image would receive remark's text.
         */
        protected Android(Parcel in) {
            remark = in.readString();
            image = in.readString();
            router = in.readParcelable(Router.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remark);
            dest.writeString(image);
            // Forwards flags so the Router child is written under the same write flags.
            dest.writeParcelable(router, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Android> CREATOR = new Creator<Android>() {
            @Override
            public Android createFromParcel(Parcel in) {
                return new Android(in);
            }

            @Override
            public Android[] newArray(int size) {
                return new Android[size];
            }
        };

        /**
         * Four string fields written and read as relation_id, type, url, path; any of them may be
         * null.
         */
        public static class Router implements Parcelable {
            private String relation_id;
            private String type;
            private String url;
            private String path;

            /**
             * Must mirror writeToParcel below field for field; adding a field means changing both
             * methods.
             */
            protected Router(Parcel in) {
                relation_id = in.readString();
                type = in.readString();
                url = in.readString();
                path = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(relation_id);
                dest.writeString(type);
                dest.writeString(url);
                dest.writeString(path);
            }


            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Router> CREATOR = new Creator<Router>() {
                @Override
                public Router createFromParcel(Parcel in) {
                    return new Router(in);
                }

                @Override
                public Router[] newArray(int size) {
                    return new Router[size];
                }
            };
        }
    }
}
