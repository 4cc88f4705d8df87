/*
 * Serves as the base for home-list view holders bound to a serializable bean type T, and adds
 * shared helpers for images, a capped image grid, number and date text, and a login check.
 * Subclasses must implement the one-argument setViewData. The position and tag overloads do
 * nothing unless a subclass overrides them, so an adapter calling them relies on the subclass to
 * forward the call. The context is taken from the item view at construction and reused by the
 * helpers that need one.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi.commonuilib.ninegridview.preview.NineGridViewClickAdapter;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.CircleUtils;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LcsHomeBaseViewHolder<T extends Serializable> extends RecyclerView.ViewHolder {

	private Context mContext;

	public LcsHomeBaseViewHolder(View itemView) {
		super(itemView);
		mContext = itemView.getContext();
	}

	public Context getContext(){
		return mContext;
	}

	/**
	 * The unchecked cast spares callers a cast, but a wrong target type fails with
	 * ClassCastException where the result is assigned.
	 */
	public <T extends View> T findViewById(int viewId) {
		return (T)itemView.findViewById(viewId);
	}

	/**
	 * 必要数据的设置
	 */
	public abstract void setViewData(T bean);

	/**
	 * 必要数据的设置
	 */
	public void setViewData(T bean, int position) {

	}

	/**
	 * 必要数据的设置
	 */
	public void setViewData(T bean, int position, String tag_id) {

	}


	public void setNineGridViewData(NineGridView nineGridView, List<String> nineGridds) {
		ArrayList<ImageInfo> imageInfo = new ArrayList<>();
		// A null or empty list returns before any adapter is set, so the grid keeps its previous
		// adapter.
		if (null == nineGridds || nineGridds.size() <= 0) {
			return;
		}
		final int MAX_VALUE = 3;
		// At most three images are shown: five URLs give max 3, two give max 2; each URL serves as
		// both thumbnail and large image.
		int max = nineGridds.size() <= MAX_VALUE ? nineGridds.size() : MAX_VALUE;
		for (int i = 0; i < max; i++) {
			ImageInfo info = new ImageInfo();
			info.setThumbnailUrl(nineGridds.get(i));
			info.setBigImageUrl(nineGridds.get(i));
			imageInfo.add(info);
		}
		NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getContext(), imageInfo);
		nineGridView.setAdapter(nineGridViewClickAdapter);
	}

	/**
	 * A non-empty URL loads with FConstants.radiu_90_options; an empty one falls back to
	 * defaultResource, and 0 leaves the view unchanged.
	 */
	public void setImage(ImageView imageView, String url, int defaultResource) {
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().displayImage(
					url, imageView,
					FConstants.radiu_90_options);
		} else if (defaultResource != 0) {
			imageView.setImageResource(defaultResource);
		}
	}

	/**
	 * Shows a circular avatar or the default user drawable, and in both cases makes the image open
	 * the planner page for p_uid through the circle protocol; with no protocol available the tap
	 * does nothing.
	 */
	public void setImage(ImageView imageView, String url, final String p_uid) {
		if (!TextUtils.isEmpty(url)) {
			LcsImageLoader.loadUserCircleImage(imageView, url);
		} else {
			imageView.setImageResource(R.drawable.default_user);
		}
		imageView.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view)  {
				Map<String,String> params = new HashMap<>();
				params.put("p_uid",p_uid);
				CircleProtocol circleProtocol = com.sina.licaishicircle.common.CircleUtils.getCircleProtocol(getContext());
				if (circleProtocol != null) {
					circleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER, params);
				}
			}
		});
	}

	public void setImage(ImageView imageView, String url) {
		LcsImageLoader.loadImage(imageView, url, -1);
	}

	public void setLinkText(TextView textView, String content) {
		textView.setText(content);
		CircleUtils.setURLClickEvent(textView,this.itemView);
	}

	/**
	 * Login state is read through the common module protocol obtained from the application
	 * instance.
	 */
	public boolean isLogin(){
		return ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isLogin(getContext());
	}

	/**
	 * Scales the parsed value, treating a multiplier of 0 as 1, and formats it to two decimals:
	 * "0.1234" with 100 gives "12.34". Null or unparsable input returns "0.00%", which carries a
	 * percent sign the success path lacks.
	 */
	public String doubleFormat(String value, int multiplier) {
		try {
			double d = Double.parseDouble(value);
			return new DecimalFormat("0.00").format(d * (multiplier == 0 ? 1 : multiplier));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0.00%";
	}

	/**
	 * A null view or an empty time string leaves the current text in place.
	 */
	public void setDateText(TextView textView, String newformatOtherTime) {
		if (null != textView && !TextUtils.isEmpty(newformatOtherTime)) {
			textView.setText(DateUtils.newformatOtherTime(newformatOtherTime));
		}
	}

	public void setDateText(TextView textView, String newformatOtherTime, String format) {
		if (null != textView && !TextUtils.isEmpty(newformatOtherTime)) {
			textView.setText(DateUtils.newformatOtherTime(newformatOtherTime, format));
		}
	}

	/**
	 * Caller-set int tag, 0 until setFrom is called.
	 */
	private int from;

	public void setFrom(int from) {
		this.from = from;
	}

	public int getFrom() {
		return from;
	}
}
