/*
 * Supplies one image cell per emoticon model to an adapter-backed view. The item count is read
 * once from the list in the constructor, so getCount keeps that value even if the list changes
 * later, and a null list throws there. getView recycles cells through a holder kept in each view's
 * tag.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sina.licaishicircle.R;
import com.pelrezo.framework.model.MExpsModel;

import java.util.List;

public class ExpssAdapter extends BaseAdapter {
    private int size = 0;
    private List<MExpsModel> exps;
    private LayoutInflater inflater;

	public ExpssAdapter(Context context, List<MExpsModel> exps) {
		inflater = LayoutInflater.from(context);
		this.exps = exps;
		size = exps.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		MExpsModel model = exps.get(position);

		if( convertView == null ) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_for_exps, null);
			holder.img_exp = (ImageView) convertView.findViewById(R.id.img_exp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete entry is matched by its drawable id before the note check, so it shows even
		// with an empty note. Entries without a note render as blank cells, and only real
		// emoticons get their model stored as the image tag.
		if (model.getId() == R.drawable.exp_input_del) {
			holder.img_exp.setImageResource(R.drawable.exp_input_del);
		}else if(TextUtils.isEmpty(model.getNote())){
            holder.img_exp.setImageDrawable(null);
        }else{
			holder.img_exp.setTag(model);
			holder.img_exp.setImageResource(model.getId());
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView img_exp;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return exps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
