/*
 * Holds the name and company views of a graphic live item and sends taps on the content view,
 * which it inherits from its base holder, to an optional listener together with the holder's
 * current adapter position.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.sina.licaishiadmin.R;

public class GraphicTextViewHolder extends GraphicLiveBaseViewHolder{
	public TextView tv_name, tv_company;
	
	private TextItemClickListener textItemClickListener;
	
	public void setTextItemClickListener(TextItemClickListener textItemClickListener) {
		this.textItemClickListener = textItemClickListener;
	}

	public GraphicTextViewHolder(View itemView) {
		super(itemView);
		tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		tv_company = (TextView) itemView.findViewById(R.id.tv_company);
		
		tv_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps that ViewUtil.isFastClick flags as too quick are dropped, and with no
				// listener set the tap is ignored.
				if(ViewUtil.isFastClick()){
					return;
				}
				if(textItemClickListener != null) {
					textItemClickListener.onTextItemClick(v, getAdapterPosition());
				}
			}
		});
	}
	
	public interface TextItemClickListener {
		/**文本区域点击*/
		void onTextItemClick(View view, int position);
	}

}
