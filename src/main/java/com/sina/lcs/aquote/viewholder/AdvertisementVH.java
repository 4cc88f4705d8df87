/*
 * Binds one advertisement banner row in a RecyclerView. When there is no bean or no route, onBind
 * hides the row and collapses it to zero size. Otherwise it shows the row and loads the bean's
 * image through Glide into a target that sets the drawable by hand. It then wires a click that
 * passes the route, as a JSON string, to the quotation navigator. The target from the previous
 * bind is kept so it can be cleared before the holder is reused.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView;

public class AdvertisementVH extends RecyclerView.ViewHolder {

	private AutoScaleRoundImageView autoScaleRoundImageView;

	/**
	 * Holds the target of the latest load, so the next onBind can cancel it and no image from an
	 * older bean lands in this reused view.
	 */
	private SimpleTarget<Drawable> bannerTarget;

	public AdvertisementVH(ViewGroup parent) {
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation_advertisement_banner, parent, false));
	}

	public AdvertisementVH(View itemView) {
		super(itemView);
		autoScaleRoundImageView = itemView.findViewById(R.id.iv_banner);
	}

	public void onBind(final FloatAdvBean bean) {
		// A bean without a route has nowhere to navigate, so it is treated the same as no bean.
		if (bean == null || bean.getRoute() == null) {
			itemView.setVisibility(View.GONE);
			// GONE alone can still leave space for the row, so its layout params are also shrunk
			// to 0 by 0.
			setItemViewVisible(false);
			return;
		}

		itemView.setVisibility(View.VISIBLE);
		// Restores the full-width, wrap-content size, because a reused holder may have been
		// collapsed by an earlier bind.
		setItemViewVisible(true);

		// The drawable is set by hand in the target, so the earlier bind's request is cleared and
		// the old image removed before a new load starts.
		if (bannerTarget != null) {
			GlideApp.with(itemView.getContext()).clear(bannerTarget);
		}
		autoScaleRoundImageView.setImageDrawable(null);
		bannerTarget = GlideApp.with(itemView.getContext())
				.load(bean.getImg())
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						autoScaleRoundImageView.setImageDrawable(resource);
					}
				});
		// The listener is replaced on each bind and captures this bean, so a click always uses the
		// route of the current item.
		autoScaleRoundImageView.setOnClickListener(v -> {
			try {
				QuotationHelper.getInstance().getNavigator().setBannerClickListener(itemView.getContext(), autoScaleRoundImageView, bean.getRoute().toJSONString());
			} catch (Exception e) {
			}
		});
	}

	/**
	 * Before the view is attached its layout params can be null; then nothing changes. The cast
	 * requires the params to be RecyclerView.LayoutParams.
	 */
	private void setItemViewVisible(boolean isVisible) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		if (layoutParams == null) {
			return;
		}
		if (isVisible) {
			layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
			layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
		} else {
			layoutParams.width = 0;
			layoutParams.height = 0;
		}
		itemView.setLayoutParams(layoutParams);
	}

}
