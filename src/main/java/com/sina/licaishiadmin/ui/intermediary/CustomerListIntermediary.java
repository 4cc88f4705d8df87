/*
 * Binds customer records from the base intermediary's data into item_customer_info rows and sends
 * star changes to the server. Each row shows an avatar, a name, up to four coloured tags, a coupon
 * status icon and a star toggle. Binding stores the row position on the star button. The liked
 * callback reads that position back to find the customer, flips its star flag through CustomerApi
 * and updates the cached model on success. The list type given at construction decides whether a
 * registered OnStarCustomerListener hears about changes; only type 2 forwards them.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.android.uilib.widget.likeButton.LikeButton;
import com.android.uilib.widget.likeButton.OnLikeListener;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.CustomerApi;
import com.sina.licaishiadmin.model.MCustomerModel;
import com.sina.licaishiadmin.model.MTagModel;
import com.sina.licaishiadmin.util.CustomerPushUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;

public class CustomerListIntermediary extends BaseIntermediary<MCustomerModel> implements OnLikeListener {

    private Context mContext;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    /**
     * Optional; consulted only when customer_type is 2 and a star request succeeds.
     */
    private OnStarCustomerListener starCustomerListener;


    public void setStarCustomerListener(OnStarCustomerListener listener){
        starCustomerListener = listener;
    }

    /**
     * List category passed at construction; it is -1 when the single-argument constructor is used.
     */
    private int customer_type;

    public CustomerListIntermediary(Context context) {
        this(context, -1);
    }

    public CustomerListIntermediary(Context context, int type) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        customer_type = type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int position) {
        View view = mInflater.inflate(R.layout.item_customer_info, parent, false);
        return new CustomerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerHolder customerHolder = (CustomerHolder) holder;
        MCustomerModel mCustomerModel = getItem(position);
        String image = mCustomerModel.getImage();
        String name = mCustomerModel.getName();
        List<MTagModel> tags = mCustomerModel.getTag_list();
        int is_star = mCustomerModel.getIs_star();
        int coupon_status = mCustomerModel.getCoupon_status();
        // The position tag is how liked finds which customer the tapped star belongs to.
        customerHolder.button_star.setTag(position);

        mImageLoader.displayImage(image, customerHolder.iv_avatar, FConstants.radiu_90_options);
        customerHolder.tv_name.setText(TextUtils.isEmpty(name) ? "--" : name);
        setCustomerTag(customerHolder, tags);
        setCustomerStatus(customerHolder.iv_coupon_status, coupon_status);
        // The liked state mirrors the model's flag: an is_star of 1 shows a starred button, and
        // anything else shows it unstarred.
        customerHolder.button_star.setLiked(is_star == 1);
    }

    /**
     * Statuses 1 and 2 show their own icons; 0 and any unknown value hide the view.
     */
    private void setCustomerStatus(ImageView ivStatus, int status) {
        switch (status) {
            case 0:
                ivStatus.setVisibility(View.GONE);
                break;
            case 1:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_already_got);
                break;
            case 2:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_already_used);
                break;
            default:
                ivStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the four tag slots from the tag list, and hides the whole tag row when the list is
     * null or empty.
     */
    private void setCustomerTag(CustomerHolder customerHolder, List<MTagModel> tags) {
        if (tags == null || tags.isEmpty()) {
            customerHolder.ll_tags.setVisibility(View.GONE);
            return;
        } else {
            customerHolder.ll_tags.setVisibility(View.VISIBLE);
        }

        // All slots are hidden first because holders are recycled; otherwise a row with two tags
        // would keep a previous row's third and fourth.
        for (int i = 0; i < 4; i++) {
            customerHolder.tv_tags[i].setVisibility(View.GONE);
        }
        // There are only four tag views, so tags past the fourth are not shown.
        for (int i = 0; i < tags.size() && i < customerHolder.tv_tags.length; i++) {
            String tagContent = tags.get(i).getName();
            int tag_status = tags.get(i).getStatus();
            // A tag with an empty name leaves its slot hidden, so the visible tags can have gaps.
            if (!TextUtils.isEmpty(tagContent)) {
                customerHolder.tv_tags[i].setVisibility(View.VISIBLE);
                customerHolder.tv_tags[i].setText(tagContent);
                int tagIndex = -1;
                // The name is matched against four known labels to pick a colour. Unmatched names
                // keep index -1 and get the grey background.
                switch (tagContent) {
                    case "新客":
                        tagIndex = 0;
                        break;
                    case "观点":
                        tagIndex = 1;
                        break;
                    case "计划":
                        tagIndex = 2;
                        break;
                    case "粉丝":
                        tagIndex = 3;
                        break;
                }
                switch (tagIndex) {
                    case -1:
                        customerHolder.tv_tags[i].setBackgroundResource(R.drawable.tag_grey_solid_bg);
                        break;
                    case 0:
                        customerHolder.tv_tags[i].setBackgroundResource(R.drawable.tag_blue_solid_bg);
                        break;
                    // Indices 1 and 2 are coloured only when the tag status is 1 and fall back to
                    // grey otherwise; indices 0 and 3 ignore the status.
                    case 1:
                        customerHolder.tv_tags[i].setBackgroundResource(tag_status == 1 ? R.drawable.tag_yellow_solid_ff9b2f_bg : R.drawable.tag_grey_solid_bg);
                        break;
                    case 2:
                        customerHolder.tv_tags[i].setBackgroundResource(tag_status == 1 ? R.drawable.tag_red_solid_bg : R.drawable.tag_grey_solid_bg);
                        break;
                    case 3:
                        customerHolder.tv_tags[i].setBackgroundResource(R.drawable.tag_yellow_solid_ffc444_bg);
                        break;

                }
            }
        }
    }


    /**
     * Holds the row views; tv_tags has exactly four entries, matching the layout's four tag views.
     */
    protected class CustomerHolder extends RecyclerView.ViewHolder {

        public ImageView iv_avatar;
        public TextView tv_name;
        public LinearLayout ll_tags;
        public TextView[] tv_tags = new TextView[4];
        public LikeButton button_star;
        public ImageView iv_coupon_status;

        public CustomerHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
            tv_tags[0] = (TextView) itemView.findViewById(R.id.tv_tag_one);
            tv_tags[1] = (TextView) itemView.findViewById(R.id.tv_tag_two);
            tv_tags[2] = (TextView) itemView.findViewById(R.id.tv_tag_three);
            tv_tags[3] = (TextView) itemView.findViewById(R.id.tv_tag_four);
            iv_coupon_status = (ImageView) itemView.findViewById(R.id.iv_coupon_status);
            button_star = (LikeButton) itemView.findViewById(R.id.button_star);

            // The intermediary is the star listener for every holder, set once when the holder is
            // created.
            button_star.setOnLikeListener(CustomerListIntermediary.this);
        }
    }

    @Override
    public void liked(final LikeButton likeButton, boolean isLiked) {
        likeButton.setEnabled(false);
        final int position = (Integer) likeButton.getTag();
        MCustomerModel mCustomerModel = getItem(position);
        final int is_star = mCustomerModel.getIs_star();
        String customerId = mCustomerModel.getUid();
        CustomerApi.starCustomer("CustomerListIntermediary", customerId, is_star == 1 ? 0 : 1, new UIDataListener<String>() {
            @Override
            public void onSuccess(String successData) {
                likeButton.setEnabled(true);
                // On success the cached model takes the new value (for example, 0 becomes 1), so a
                // later rebind shows the starred state.
                mDatas.get(position).setIs_star(is_star == 1 ? 0 : 1);

                // An is_star of 0 means the customer was just starred, so true is reported as an
                // addition.
                CustomerPushUtils.starCustomer(is_star == 0);

                // 星标客户列表需要实时更新
                if(customer_type==2){
                    if(starCustomerListener!=null){
                        starCustomerListener.starCustomer(is_star==0);
                    }
                }

            }

            @Override
            public void onFailure(int error, String errMsg) {
                likeButton.setEnabled(true);
                // On failure the button is reset to the model's unchanged flag, which undoes the
                // visual toggle, and the server's message is shown as a toast.
                likeButton.setLiked(is_star == 1);
                ToastUtil.showMessage(mContext, errMsg);
            }
        });
    }


    /**
     * Callback for screens that show starred customers; isAdd is true when a customer was starred
     * and false when unstarred.
     */
    public interface OnStarCustomerListener{
        void starCustomer(boolean isAdd);
    }

}
